/*
 * Binds the activity's user library RecyclerView and its empty-state LinearLayout from a source
 * view when constructed, and clears both fields on unbind. The one-argument constructor searches
 * the window's decor view. Unbind works once, since it nulls the target before clearing the
 * fields.
 */
package com.pelvotec.android.dev.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class SelectLibraryActivity_ViewBinding implements Unbinder {
  private SelectLibraryActivity target;

  public SelectLibraryActivity_ViewBinding(SelectLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectLibraryActivity_ViewBinding(SelectLibraryActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view is not of the
    // given class.
    target.rvUserLibraryList = Utils.findRequiredViewAsType(source, R.id.rvUserLibraryList, "field 'rvUserLibraryList'", RecyclerView.class);
    target.layoutEmptyView = Utils.findRequiredViewAsType(source, R.id.layoutEmptyView, "field 'layoutEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserLibraryList = null;
    target.layoutEmptyView = null;
  }
}
