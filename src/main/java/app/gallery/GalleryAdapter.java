/*
 * Shows status files as a grid of thumbnails and keeps track of which of them are selected. Taps
 * and long presses on a row go through ItemHolder to toggle. Toggle updates selectedItems, redraws
 * every row and tells the activity whether selection mode holds. Outside selection mode a tap is
 * handed to the fragment's openItem instead. Selection is matched by object identity, since
 * StatusItem defines no equals.
 */
package app.gallery;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yhere.status.saver.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemHolder> {

    public List<StatusItem> items;
    /**
     * Items are appended in the order they are picked, so actions over the selection see them in
     * that order.
     */
    public List<StatusItem> selectedItems = new ArrayList<StatusItem>();
    private final GalleryFragment fragment;

    public GalleryAdapter(List<StatusItem> items, GalleryFragment galleryFragment) {
        this.items = items;
        this.fragment = galleryFragment;
    }

    /**
     * Compares counts only, so with no items and nothing selected it returns true.
     */
    public boolean isAllSelected() {
        return this.selectedItems.size() == this.items.size();
    }

    public void selectAll() {
        // The selection gets its own copy, so later toggles change the selection and not the shown
        // list.
        this.selectedItems = new ArrayList<StatusItem>(this.items);
        this.notifyDataSetChanged();
    }

    /**
     * Selects or unselects the item; selection mode lasts while anything is selected.
     */
    public void toggle(StatusItem item) {
        // remove reports whether the item was present, and the item is added only when it was
        // absent, so one call flips its state.
        if (!this.selectedItems.remove(item)) {
            this.selectedItems.add(item);
        }
        this.notifyDataSetChanged();
        this.fragment.mainActivity.setSelectionMode(!this.selectedItems.isEmpty());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        StatusItem item = this.items.get(position);
        // Files ending in .mp4 get a frame taken from the video; anything else is decoded as a
        // picture at full size.
        holder.image.setImageBitmap(item.path.endsWith(".mp4")
                ? ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND)
                : BitmapFactory.decodeFile(item.path));
        holder.check.setVisibility(this.selectedItems.contains(item) ? View.VISIBLE : View.GONE);
    }

    public class ItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public final ImageView image;
        public final View check;

        public ItemHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_image);
            this.check = view.findViewById(R.id.item_check);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * In selection mode a tap toggles the item; otherwise the tab decides what a tap does.
         */
        @Override
        public void onClick(View view) {
            // The adapter position is read at tap time, so the item is the one now in that row.
            StatusItem item = items.get(this.getAdapterPosition());
            if (fragment.mainActivity.selectionMode) {
                toggle(item);
            } else {
                fragment.openItem(item);
            }
        }

        /**
         * A long press starts selection mode with this item.
         */
        @Override
        public boolean onLongClick(View view) {
            StatusItem item = items.get(this.getAdapterPosition());
            if (!selectedItems.contains(item)) {
                toggle(item);
            }
            // Returning true consumes the press, so no click follows it.
            return true;
        }
    }
}
