package app.gallery;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.yhere.status.saver.R;

/**
 * The statuses tab: the gallery's grid over the statuses folder, whose selection is saved.
 */
public class StatusesFragment extends GalleryFragment {

    @Override
    public String folder() {
        return this.fileUtils.statusDir;
    }

    /**
     * A tap selects, as the statuses have no detail screen.
     */
    @Override
    public void openItem(StatusItem item) {
        this.galleryAdapter.toggle(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (this.mainActivity.selectionMode) {
            menu.findItem(R.id.save_multiple).setVisible(true);
            menu.findItem(R.id.delete_multiple).setVisible(false);
        }
    }

    /**
     * Saves the selection into the download directory, which the gallery tab then lists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save_multiple) {
            return super.onOptionsItemSelected(item);
        }
        boolean saved = this.fileUtils.saveAll(this.galleryAdapter.selectedItems, this.getContext());
        Toast.makeText(this.getContext(), saved ? R.string.save_confirmation : R.string.save_error, Toast.LENGTH_SHORT).show();
        this.clearSelection();
        this.mainActivity.galleryFragment.refreshItems();
        return true;
    }
}
