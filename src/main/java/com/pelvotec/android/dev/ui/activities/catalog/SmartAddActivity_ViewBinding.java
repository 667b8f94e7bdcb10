/*
 * Binds SmartAddActivity's annotated view fields by looking each id up in a root view and clears
 * them again on unbind. ButterKnife.bind(this) in onCreate creates it, which is why the fields can
 * be used right after.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class SmartAddActivity_ViewBinding implements Unbinder {
  private SmartAddActivity target;

  public SmartAddActivity_ViewBinding(SmartAddActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SmartAddActivity_ViewBinding(SmartAddActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.imgIsbnCamera = Utils.findRequiredViewAsType(source, R.id.imgIsbnCamera, "field 'imgIsbnCamera'", ImageView.class);
    target.edtIsbnCode = Utils.findRequiredViewAsType(source, R.id.edtIsbnCode, "field 'edtIsbnCode'", EditText.class);
    target.spinnerBranchList = Utils.findRequiredViewAsType(source, R.id.spinnerBranchList, "field 'spinnerBranchList'", Spinner.class);
    target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
    target.imgCategorySearch = Utils.findRequiredViewAsType(source, R.id.imgCategorySearch, "field 'imgCategorySearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmartAddActivity target = this.target;
    // Unbinding twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIsbnCamera = null;
    target.edtIsbnCode = null;
    target.spinnerBranchList = null;
    target.txtCategory = null;
    target.imgCategorySearch = null;
  }
}
