/*
 * Shows an audit's images in a grid, one cell per file name, each cell with a delete button. The
 * names come from a comma-separated value held in comments.imageResult. Deleting rewrites that
 * value, saves it through ResultContentProvider, rebuilds the images array, calls delete.delete()
 * and refreshes the grid. Pictures load through Picasso from files that
 * AppUtils.getMediaStorageFile resolves under the audit id.
 */
package com.valbelix.mqa.views.adapters;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.qualityaudit.CommentsFragment;
import com.valbelix.mqa.fragments.qualityaudit.qualityanddefects.Delete;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import java.io.File;

public class ImageGridAdapter extends BaseAdapter {

    private final FragmentActivity mContext;
    private final String auditId;
    private final CommentsFragment.Comments comments;
    private final Delete delete;
    /**
     * Replaced by setImages and by the delete handler; null means an empty grid.
     */
    private String[] images;
    private String trimmedValue;

    public ImageGridAdapter(final FragmentActivity context, String[] images, final String auditId,
                            CommentsFragment.Comments comments, Delete delete) {
        this.images = images;
        mContext = context;
        this.auditId = auditId;
        this.comments = comments;
        this.delete = delete;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are just their positions; cells read images directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not refresh the grid; call notifyDataSetChanged afterwards.
     */
    public void setImages(final String[] images) {
        this.images = images;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // position is below getCount, so images is non-null here.
        final String imageUrl = images[position];

        // Empty names, such as the middle item of "a,,b" split on commas, show the placeholder
        // image.
        if (!TextUtils.isEmpty(imageUrl)) {
            File mediaStorageFile = AppUtils.getMediaStorageFile(mContext, auditId, imageUrl);

            // Loads the file at the grid cell dimensions, cropped to fill the cell.
            Picasso.with(mContext)
                    .load(mediaStorageFile)
                    .resizeDimen(R.dimen.grid_item_width, R.dimen.grid_item_height)
                    .centerCrop()
                    .into(holder.mIcon);
        } else {
            holder.mIcon.setImageResource(R.drawable.placeholder_image);
        }


        // A fresh listener is set on every bind, so a recycled cell deletes the image at its
        // current position.
        holder.mIconDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    Result imageResult = comments.imageResult;
                    String value = imageResult.getValue();
                    int previousImagesCount = images.length;

                    // Removes the name together with its trailing comma: deleting b.jpg from
                    // "a.jpg,b.jpg,c.jpg" saves "a.jpg,c.jpg" and leaves images as [a.jpg, c.jpg].
                    String imagesString = value.replace(imageUrl + ",", "");

                    imageResult.setValue(imagesString);
                    ResultContentProvider.save(mContext, imageResult);
                    images = imagesString.split(",");

                    // Runs after every delete click, before the special cases below.
                    delete.delete();
                    notifyDataSetChanged();
                    // the image url is the only image stored: the value has no ","
                    if((!value.contains(",")) && value.endsWith("g")){
                        String remainingValue = value.replace(imageUrl, "");
                        trimmedValue = remainingValue;
                        // Cuts one trailing comma so the saved value does not end with a
                        // separator.
                        if(remainingValue.endsWith(",")){
                            trimmedValue = remainingValue.substring(0, remainingValue.length() - 1);
                        }
                        imageResult.setValue(trimmedValue);
                        ResultContentProvider.save(mContext, imageResult);
                        if(previousImagesCount < 10){
                            delete.delete();
                        }
                        notifyDataSetChanged();
                    }
                    // the deleted image is the last one in the list
                    if(previousImagesCount - 1 == position){
                        if(value.length() == 23 || value.length() == 24) {
                            imageResult.setValue(null);
                            ResultContentProvider.save(mContext, imageResult);
                            // With images null, getCount returns 0 and the grid empties.
                            images = null;
                            notifyDataSetChanged();
                        }else {
                            // The last name has no trailing comma, so the first replace missed it:
                            // from "a.jpg,b.jpg,c.jpg", deleting c.jpg leaves "a.jpg,b.jpg,",
                            // which is saved as "a.jpg,b.jpg".
                            String remainingValue = value.replace(imageUrl, "");
                            trimmedValue = remainingValue;
                            if(remainingValue.endsWith(",")){
                                trimmedValue = remainingValue.substring(0, remainingValue.length() - 1);
                            }
                            imageResult.setValue(trimmedValue);
                            ResultContentProvider.save(mContext, imageResult);
                            // split drops the trailing empty item, so images becomes [a.jpg,
                            // b.jpg].
                            images = remainingValue.split(",");
                        }
                        notifyDataSetChanged();
                    }
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        /**
         * Holds the cell's picture and delete button, bound by ButterKnife in the constructor.
         */
        @Bind(android.R.id.icon)
        ImageView mIcon;

        @Bind(R.id.icon_delete)
        ImageButton mIconDelete;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
