/*
 * ButterKnife view binding. The constructor looks up each view by its id and assigns it to the
 * activity's package-visible field, and unbind() sets every one of those fields back to null.
 * Utils.findRequiredViewAsType throws if an id is missing from the layout or its view has a
 * different type, so the layout and these fields must change together.
 */
package com.pelvotec.android.dev.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pelvotec.android.dev.R;

/**
 * Binds DashboardActivity's library texts, its eight buttons, the logo and the traffic chart.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first or the
   * required lookups throw.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target so unbind can clear it later. Each lookup passes the field's name, which
   * appears in the error thrown for a missing or wrong-typed view.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    target.txtLibraryName = Utils.findRequiredViewAsType(source, R.id.txtLibraryName, "field 'txtLibraryName'", TextView.class);
    target.txtLibraryStatus = Utils.findRequiredViewAsType(source, R.id.txtLibraryStatus, "field 'txtLibraryStatus'", TextView.class);
    target.txtTotalTitles = Utils.findRequiredViewAsType(source, R.id.txtTotalTitles, "field 'txtTotalTitles'", TextView.class);
    target.txtTotalCopies = Utils.findRequiredViewAsType(source, R.id.txtTotalCopies, "field 'txtTotalCopies'", TextView.class);
    target.txtLibraryUrl = Utils.findRequiredViewAsType(source, R.id.txtLibraryUrl, "field 'txtLibraryUrl'", TextView.class);
    target.btnCatalog = Utils.findRequiredViewAsType(source, R.id.btnCatalog, "field 'btnCatalog'", LinearLayout.class);
    target.btnSmartAdd = Utils.findRequiredViewAsType(source, R.id.btnSmartAdd, "field 'btnSmartAdd'", LinearLayout.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", LinearLayout.class);
    target.btnCheckIn = Utils.findRequiredViewAsType(source, R.id.btnCheckIn, "field 'btnCheckIn'", LinearLayout.class);
    target.btnCheckOut = Utils.findRequiredViewAsType(source, R.id.btnCheckOut, "field 'btnCheckOut'", LinearLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", LinearLayout.class);
    target.btnMembers = Utils.findRequiredViewAsType(source, R.id.btnMembers, "field 'btnMembers'", LinearLayout.class);
    target.btnCirculations = Utils.findRequiredViewAsType(source, R.id.btnCirculations, "field 'btnCirculations'", LinearLayout.class);
    target.imgLibraryLogo = Utils.findRequiredViewAsType(source, R.id.imgLibraryLogo, "field 'imgLibraryLogo'", ImageView.class);
    // The view with this id must be a LineChart in the layout; any other view type fails the type
    // check here.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
  }

  @Override
  public void unbind() {
    // Reads the target and then clears it before nulling the fields. A second unbind call finds
    // null and throws instead of clearing twice.
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views. Any code that touches
    // them after unbind gets null.
    target.txtLibraryName = null;
    target.txtLibraryStatus = null;
    target.txtTotalTitles = null;
    target.txtTotalCopies = null;
    target.txtLibraryUrl = null;
    target.btnCatalog = null;
    target.btnSmartAdd = null;
    target.btnScan = null;
    target.btnCheckIn = null;
    target.btnCheckOut = null;
    target.btnRefresh = null;
    target.btnMembers = null;
    target.btnCirculations = null;
    target.imgLibraryLogo = null;
    target.chart = null;
  }
}
