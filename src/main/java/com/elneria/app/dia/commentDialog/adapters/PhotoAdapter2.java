/*
 * Backs a GridView of selected photo paths with a trailing add tile, binding cells the same way as
 * the gallery adapter but with its own item layout. Each photo cell's image view is tagged with
 * its path, so the asynchronous loader callback can find the matching cell in the grid. Clicks are
 * routed inline: tapping the add tile reports onItemClick with isAdd true, and tapping a photo's
 * delete icon reports its position with isAdd false. Callers edit the list through the add and
 * delete methods and must call notifyDataSetChanged after addPhoto.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elneria.app.dia.commentDialog.nativiepic.NativieImgLoader;
import com.elneria.app.dia.commentDialog.widget.MyImageView;
import com.elneria.chat.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held as given by the constructor rather than copied.
     */
    List<String> mPhotos;
    Point mPoint = new Point(0, 0);
    GridView mListview;
    PhotoAdapter.OnItemClickListener mClickListener;

    public PhotoAdapter2(List<String> data, Context context, GridView gridView) {
        mPhotos = data == null ? new ArrayList<String>() : data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListview = gridView;
    }

    /**
     * Ignores null and already present paths and doesn't notify, so callers call
     * notifyDataSetChanged afterwards.
     */
    public void addPhoto(String path) {
        if (path != null && !mPhotos.contains(path)) {
            mPhotos.add(path);
        }
    }

    public void addPhotos(List<String> photos) {
        if (photos != null) {
            for (String path : photos) {
                addPhoto(path);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list, then refills it from the given one. A null argument changes nothing and
     * sends no notification.
     */
    public void addPhotos2(List<String> photos) {
        if (photos != null) {
            mPhotos.clear();
            for (String path : photos) {
                addPhoto(path);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The index must lie within the list, or List.remove throws.
     */
    public void deletePhoto(int position) {
        mPhotos.remove(position);
        notifyDataSetChanged();
    }

    public void deletePhoto(String path) {
        mPhotos.remove(path);
        notifyDataSetChanged();
    }

    public List<String> getPhotos() {
        return mPhotos;
    }

    @Override

    public int getCount() {
        // The extra cell is the add tile, so an empty list still gives a count of 1.
        return mPhotos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only photo positions, which are below the list size, reach get(), so it can't go past
        // the end.
        final String mPath = (mPhotos.size() == position) ? "" : mPhotos.get(position);
        ViewHolder holder = null;
        // With an empty list, the single add cell is always inflated anew instead of reusing
        // convertView.
        if (convertView == null || mPhotos.size() == 0) {
            convertView = mInflater.inflate(R.layout.zeze_comment_photo_listview_item2, null);
            holder = new ViewHolder();
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.dialog_photo_delete);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.dialog_photo_container);
            holder.photoImg = (MyImageView) convertView.findViewById(R.id.dialog_photo_img);
            holder.photoImg.setOnMeasureListener(new PhotoAdapter2MeasureListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Resets the recycled cell to the placeholder before it is rebound.
            holder.photoImg.setImageResource(R.drawable.zeze_head_bg);
        }
        // Forces the image visible on every bind, whatever state a reused cell was left in.
        holder.photoImg.setVisibility(View.VISIBLE);
        if (position == mPhotos.size()) {
            holder.photoImg.setImageResource(R.drawable.zeze_add_images);
            // A null tag keeps stale loader callbacks from landing on the add tile.
            holder.photoImg.setTag(null);
            holder.deleteImg.setVisibility(View.GONE);
        } else {
            holder.photoImg.setTag(mPath);
            holder.deleteImg.setVisibility(View.VISIBLE);
            Bitmap bitmap = NativieImgLoader.getInstance().loadNativeImage(mPath, mPoint,
                    new NativieImgLoader.NativeImageCallBack() {
                        @Override
                        public void onImageLoader(Bitmap bitmap, String path) {
                            // Runs after loading. The tag search finds the cell only if it still
                            // shows this path, so a recycled cell isn't given another photo.
                            ImageView imageView = (ImageView) mListview.findViewWithTag(path);
                            if (bitmap != null && imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            } else if (imageView != null) {
                                imageView.setImageResource(R.drawable.zeze_head_bg);
                            }
                        }
                    });
            if (bitmap != null) {
                holder.photoImg.setImageBitmap(bitmap);
            } else {
                holder.photoImg.setImageResource(R.drawable.zeze_head_bg);
            }
        }
        holder.photoImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position was fixed at bind time and is compared with the list size at click
                // time, so only a cell that is still the add tile reports an add. With 2 photos,
                // the cell at position 2 does.
                if (mClickListener != null && position == mPhotos.size()) {
                    mClickListener.onItemClick(position, true);
                }
            }
        });
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete fires only for photo cells. The adapter doesn't remove the path itself
                // and leaves that to the listener.
                if (mClickListener != null && position != mPhotos.size()) {
                    mClickListener.onItemClick(position, false);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(PhotoAdapter.OnItemClickListener listener) {
        mClickListener = listener;
    }

    class ViewHolder {
        public RelativeLayout container;
        public MyImageView photoImg;
        public ImageView deleteImg;
    }
}
