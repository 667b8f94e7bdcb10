/*
 * Copies the activity's view lookups into its fields and clears them again. ButterKnife.bind(this)
 * in MediaDetailsActivity.onCreate reaches the one-argument constructor, which searches the
 * window's decor view; the two-argument form searches any view it is given. Each field is looked
 * up by its id, and unbind nulls the same fields and can succeed only once.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class MediaDetailsActivity_ViewBinding implements Unbinder {
  private MediaDetailsActivity target;

  public MediaDetailsActivity_ViewBinding(MediaDetailsActivity target) {
    // Uses the whole window as the search root, so every id must be in the layout set by
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MediaDetailsActivity_ViewBinding(MediaDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, and the quoted field name is put into that
    // error.
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.textViewBookName, "field 'txtBookName'", TextView.class);
    target.imgBookTitle = Utils.findRequiredViewAsType(source, R.id.imgBookTitle, "field 'imgBookTitle'", ImageView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.txtNoCopy = Utils.findRequiredViewAsType(source, R.id.txtNoCopy, "field 'txtNoCopy'", TextView.class);
    target.rvAuthors = Utils.findRequiredViewAsType(source, R.id.rvAuthors, "field 'rvAuthors'", RecyclerView.class);
    target.txtMediaId = Utils.findRequiredViewAsType(source, R.id.txtMediaId, "field 'txtMediaId'", TextView.class);
    target.txtSeries = Utils.findRequiredViewAsType(source, R.id.txtSeries, "field 'txtSeries'", TextView.class);
    target.txtIsbn = Utils.findRequiredViewAsType(source, R.id.txtIsbn, "field 'txtIsbn'", TextView.class);
    target.txtIsbn13 = Utils.findRequiredViewAsType(source, R.id.txtIsbn13, "field 'txtIsbn13'", TextView.class);
    target.txtIssn = Utils.findRequiredViewAsType(source, R.id.txtIssn, "field 'txtIssn'", TextView.class);
    target.txtCallNo = Utils.findRequiredViewAsType(source, R.id.txtCallNo, "field 'txtCallNo'", TextView.class);
    target.txtVolume = Utils.findRequiredViewAsType(source, R.id.txtVolume, "field 'txtVolume'", TextView.class);
    target.txtPublisher = Utils.findRequiredViewAsType(source, R.id.txtPublisher, "field 'txtPublisher'", TextView.class);
    target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'txtSubject'", TextView.class);
    target.txtTags = Utils.findRequiredViewAsType(source, R.id.txtTags, "field 'txtTags'", TextView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", Button.class);
    target.rvCopies = Utils.findRequiredViewAsType(source, R.id.rvCopies, "field 'rvCopies'", RecyclerView.class);
    target.imgAddCopy = Utils.findRequiredViewAsType(source, R.id.imgAddCopy, "field 'imgAddCopy'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the references to the views, so any later use of these fields in
    // the activity fails with a NullPointerException.
    target.txtBookName = null;
    target.imgBookTitle = null;
    target.txtType = null;
    target.txtCategory = null;
    target.txtNoCopy = null;
    target.rvAuthors = null;
    target.txtMediaId = null;
    target.txtSeries = null;
    target.txtIsbn = null;
    target.txtIsbn13 = null;
    target.txtIssn = null;
    target.txtCallNo = null;
    target.txtVolume = null;
    target.txtPublisher = null;
    target.txtSubject = null;
    target.txtTags = null;
    target.btnUpload = null;
    target.rvCopies = null;
    target.imgAddCopy = null;
  }
}
