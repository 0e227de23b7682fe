/*
 * Hosts two tabs in a ViewPager, statuses at position 0 and saved files at position 1. It also
 * holds the state both tabs act on: selectionMode and direct references to both fragments. The
 * pager adapter's instantiateItem keeps those references pointing at the fragments the pager
 * actually shows, so one tab can call the other, as a save refreshing the gallery does. The back
 * key opens a three-button dialog whose listeners call back into this activity, and a banner ad
 * and an interstitial ad are loaded at start.
 */
package com.yhere.status.saver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import app.gallery.AdPaddingCallback;
import app.gallery.ExitToastCallback;
import app.gallery.GalleryFragment;
import app.gallery.MainCloseDialogListener;
import app.gallery.MainExitDialogListener;
import app.gallery.MainNavigateDialogListener;
import app.gallery.MainPageChangeListener;
import app.gallery.StatusFileUtils;
import app.gallery.StatusesFragment;

public class MainActivity extends FragmentActivity
        implements GalleryFragment.OnFragmentInteractionListener {

    /**
     * Static, so the value outlives any one activity instance; it is replaced on each creation.
     */
    public static Context appContext;
    /**
     * Read by the gallery rows to decide whether a tap toggles the item or opens it.
     */
    public boolean selectionMode;
    public StatusesFragment statusesFragment;
    public GalleryFragment galleryFragment;
    private View mainLayout;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments read appContext when they are created.
        appContext = this.getApplicationContext();
        // super.onCreate restores any saved fragments, which is why appContext is set before it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        // Made on the first start, so the first save has somewhere to go.
        new File(StatusFileUtils.getInstance().downloadDir).mkdirs();
        this.mainLayout = this.findViewById(R.id.main_layout);
        ViewPager viewPager = this.findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager has no fragment for the position yet; after a restart
                // the restored fragments are used instead, so the fields cannot be set here.
                return position == 0 ? new StatusesFragment() : new GalleryFragment();
            }

            // The fields follow the tabs the pager uses: new ones, or after a restart the restored ones.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    statusesFragment = (StatusesFragment) fragment;
                } else {
                    galleryFragment = (GalleryFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Fixed at two tabs: statuses, then saved files.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.statuses_tab : R.string.gallery_tab);
            }
        });
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        AdView adView = this.findViewById(R.id.ad_view);
        // The banner's listener receives this activity; getMainLayout exposes the layout whose
        // bottom padding the start test compares with the banner height.
        adView.setAdListener(new AdPaddingCallback(this));
        adView.loadAd(new AdRequest.Builder().build());
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdListener(new ExitToastCallback(this));
        // Loaded at start, so it may be ready by the time the close button asks for it.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Selection mode shows each tab's own action and home, which clears the selection.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebuilding the menu lets each fragment's onPrepareOptionsMenu show its own selection
        // action.
        this.invalidateOptionsMenu();
        // The up arrow appears only while something is selected.
        this.getActionBar().setDisplayHomeAsUpEnabled(selectionMode);
    }

    public void onItemsDeleted() {
        // A finished delete ends selection mode and returns the menu to normal.
        this.setSelectionMode(false);
    }

    public static View getMainLayout(MainActivity mainActivity) {
        return mainActivity.mainLayout;
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.exit_text, new MainExitDialogListener(this))
                .setNeutralButton(R.string.rate_text, new MainNavigateDialogListener(this))
                .setNegativeButton(R.string.close_text, new MainCloseDialogListener(this))
                .show();
    }

    public void onNavigateChosen() {
        // Opens the store page for this app through the market: scheme and the app's own package
        // name.
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
    }

    public void onCloseChosen() {
        // If the ad has not loaded yet, nothing is shown here and the dialog simply closes.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
