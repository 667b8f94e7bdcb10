/*
 * Copies four views from a root view into the activity's bound fields and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * fails if its id is missing or has the wrong type, naming the field in the message. unbind nulls
 * its target reference before clearing the fields, so a second call throws.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'txtAdd'", TextView.class);
    target.rvCategoryList = Utils.findRequiredViewAsType(source, R.id.rvCategoryList, "field 'rvCategoryList'", RecyclerView.class);
    target.activity_attachment = Utils.findRequiredViewAsType(source, R.id.activity_attachment, "field 'activity_attachment'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAdd = null;
    target.rvCategoryList = null;
    target.activity_attachment = null;
    target.edtSearch = null;
  }
}
