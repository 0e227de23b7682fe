/*
 * Tab fragment that lists saved statuses from the download directory in a two-column grid and runs
 * multi-select actions on them. StatusReader loads the items, and the same list object is handed
 * to GalleryAdapter. Selection lives in the adapter's selectedItems while the activity's
 * selectionMode flag drives the menu, so clearSelection resets both. Menu actions share or delete
 * the selection through the shared StatusFileUtils, and swipe-to-refresh defers work to
 * RefreshRunnable.
 */
package app.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.yhere.status.saver.GalleryDetailActivity;
import com.yhere.status.saver.MainActivity;
import com.yhere.status.saver.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends android.support.v4.app.Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefresh;
    public StatusReader statusReader;
    public GalleryAdapter galleryAdapter;
    public RecyclerView galleryRecyclerView;
    public List<StatusItem> items;
    public MainActivity mainActivity;
    /**
     * Shared singleton helper; its downloadDir is also the folder this tab reads.
     */
    public StatusFileUtils fileUtils = StatusFileUtils.getInstance();


    /**
     * The selection is replaced and the grid redrawn only when something was selected, but
     * selection mode is always turned off.
     */
    public void clearSelection() {
        if (!this.galleryAdapter.selectedItems.isEmpty()) {
            this.galleryAdapter.selectedItems = new ArrayList<StatusItem>();
            this.galleryAdapter.notifyDataSetChanged();
        }
        this.mainActivity.setSelectionMode(false);
    }

    /**
     * Reloads the statuses from folder(); the empty view shows exactly when no items come back.
     */
    public void refreshItems() {
        // getView() is used, so this must run after onCreateView has returned the view.
        View view = getView().findViewById(R.id.empty_gallery);
        this.items = this.statusReader.loadStatuses(this.folder());
        this.galleryAdapter.items = this.items;
        this.galleryAdapter.notifyDataSetChanged();
        // Zero loaded items show the empty view; three items hide it.
        view.setVisibility(this.items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty list is replaced at once by the loaded statuses, so the adapter starts with
        // the items from folder().
        this.items = new ArrayList<StatusItem>();
        this.statusReader = new StatusReader(MainActivity.appContext);
        this.items = this.statusReader.loadStatuses(this.folder());
        this.galleryAdapter = new GalleryAdapter(this.items, this);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The reload is skipped while items are selected, so resuming does not swap the list out
        // from under an active selection.
        if (this.galleryAdapter.selectedItems.size() == 0) {
            this.refreshItems();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Two spans per row; GallerySpanSizeLookup decides how many each position takes.
        GridLayoutManager galleryLayoutManager = new GridLayoutManager(MainActivity.appContext, 2);
        galleryLayoutManager.setSpanSizeLookup(new GallerySpanSizeLookup(this));
        View view = layoutInflater.inflate(R.layout.fragment_gallery, viewGroup, false);
        this.galleryRecyclerView = view.findViewById(R.id.gallery_recycler_view);
        this.galleryRecyclerView.setLayoutManager(galleryLayoutManager);
        this.galleryRecyclerView.setHasFixedSize(true);
        // mainActivity is set only here, so clearSelection and onPrepareOptionsMenu depend on the
        // view having been created.
        this.mainActivity = (MainActivity) this.getActivity();
        this.swipeRefresh = view.findViewById(R.id.swipe_refresh_gallery);
        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorScheme(android.R.color.holo_green_dark);
        this.galleryRecyclerView.setAdapter(this.galleryAdapter);

        return view;
    }

    // gallery menu item handler
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown ids return false so the host can handle them; each handled case returns true.
        switch (item.getItemId()) {
            default:
                return false;
            case android.R.id.home:
                this.clearSelection();
                return true;
            case R.id.check_multiple:
                // If every item is already selected this clears the selection; otherwise it
                // selects all and turns selection mode on.
                if (this.galleryAdapter.isAllSelected()) {
                    this.clearSelection();
                } else {
                    this.galleryAdapter.selectAll();
                    this.mainActivity.setSelectionMode(true);
                }
                return true;
            case R.id.share_multiple:
                this.fileUtils.shareMultiple(this.galleryAdapter.selectedItems, this.getContext());
                return true;
            case R.id.delete_multiple:
                // Deletion waits for confirmation: DeleteAllListener does the work on yes,
                // DeleteCancelListener takes the negative button, and back can cancel the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                builder.setMessage(R.string.delete_all_question);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.yes_text, new DeleteAllListener(this));
                builder.setNegativeButton(R.string.delete_status_cancel, new DeleteCancelListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
        }
    }

    /**
     * The folder this tab lists: the saved copies in the download directory.
     */
    public String folder() {
        return this.fileUtils.downloadDir;
    }

    /**
     * A tap outside selection mode opens the saved file on the detail screen.
     */
    public void openItem(StatusItem item) {
        // The extra carries only the file name, not the full path.
        this.startActivity(new Intent(this.getContext(), GalleryDetailActivity.class)
                .putExtra(GalleryDetailActivity.EXTRA_FILE_NAME, item.fileName));
    }

    public static List<StatusItem> getItems(GalleryFragment galleryFragment) {
        return galleryFragment.items;
    }

    /**
     * Static accessor used by listener classes such as DeleteAllListener to reach the adapter.
     */
    public static GalleryAdapter getGalleryAdapter(GalleryFragment galleryFragment) {
        return galleryFragment.galleryAdapter;
    }

    public static RecyclerView getRecyclerView(GalleryFragment galleryFragment) {
        return galleryFragment.galleryRecyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the empty OnFragmentInteractionListener interface, or attaching
        // throws at once.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Visibility changes only in selection mode; outside it the items keep whatever state the
        // menu already had.
        if (this.mainActivity.selectionMode) {
            menu.findItem(R.id.delete_multiple).setVisible(this.mainActivity.selectionMode);
            menu.findItem(R.id.save_multiple).setVisible(!this.mainActivity.selectionMode);
        }
    }

    @Override
    public void onRefresh() {
        // The reload runs 1500 ms later on a Handler bound to the calling thread's looper.
        new Handler().postDelayed(
                new RefreshRunnable(this), 1500
        );
    }

    public interface OnFragmentInteractionListener {
    }
}
