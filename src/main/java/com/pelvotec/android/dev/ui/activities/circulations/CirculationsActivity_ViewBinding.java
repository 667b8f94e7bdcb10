/*
 * Looks up the list, layout, add button, search view, tab layout and empty-state text of a
 * CirculationsActivity in a root view, assigns them to its fields, and clears those fields again
 * on unbind.
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelvotec.android.dev.R;

public class CirculationsActivity_ViewBinding implements Unbinder {
  private CirculationsActivity target;

  public CirculationsActivity_ViewBinding(CirculationsActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CirculationsActivity_ViewBinding(CirculationsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.rvBookingList = Utils.findRequiredViewAsType(source, R.id.rvBookingList, "field 'rvBookingList'", RecyclerView.class);
    target.layoutCirculations = Utils.findRequiredViewAsType(source, R.id.layoutCirculations, "field 'layoutCirculations'", LinearLayout.class);
    target.btnAddCirculation = Utils.findRequiredViewAsType(source, R.id.btnAddCirculation, "field 'btnAddCirculation'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutCurculations, "field 'tabLayout'", TabLayout.class);
    target.txtEmptyState = Utils.findRequiredViewAsType(source, R.id.txtEmptyState, "field 'txtEmptyState'", TextView.class);
  }

  @Override
  public void unbind() {
    CirculationsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookingList = null;
    target.layoutCirculations = null;
    target.btnAddCirculation = null;
    target.searchView = null;
    target.tabLayout = null;
    target.txtEmptyState = null;
  }
}
