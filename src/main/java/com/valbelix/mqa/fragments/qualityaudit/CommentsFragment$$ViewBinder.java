/*
 * Binds four views of a CommentsFragment by id: the comments EditText, the ImageView under the fab
 * id, the GridView and the FrameLayout. Each is found as a required view and cast to its field's
 * type. unbind nulls the same four fields.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_general_comments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.et_general_comments, "field 'etComments'");
    // The fab id is cast to ImageView, the type of mAddImage, so it must be an ImageView or a
    // subclass of it, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.fab, "field 'mAddImage'");
    target.mAddImage = finder.castView(view, R.id.fab, "field 'mAddImage'");
    view = finder.findRequiredView(source, R.id.sticky_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.sticky_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'image_layout'");
    target.image_layout = finder.castView(view, R.id.image_layout, "field 'image_layout'");
  }

  @Override public void unbind(T target) {
    target.etComments = null;
    target.mAddImage = null;
    target.mGridView = null;
    target.image_layout = null;
  }
}
