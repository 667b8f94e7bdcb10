/*
 * Binds four views of an edit-circulation screen (status spinner, remark field and two date texts)
 * into fields of the activity, then clears them again. Each lookup fails at bind time if its id is
 * missing or holds a view of another type.
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class EditCirculationActivity_ViewBinding implements Unbinder {
  private EditCirculationActivity target;

  public EditCirculationActivity_ViewBinding(EditCirculationActivity target) {
    // With no root given, the lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditCirculationActivity_ViewBinding(EditCirculationActivity target, View source) {
    this.target = target;

    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'spinnerStatus'", Spinner.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    target.txtBookingDate = Utils.findRequiredViewAsType(source, R.id.txtBookingDate, "field 'txtBookingDate'", TextView.class);
    target.txtReturnDate = Utils.findRequiredViewAsType(source, R.id.txtReturnDate, "field 'txtReturnDate'", TextView.class);
  }

  @Override
  public void unbind() {
    EditCirculationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind throw above.
    this.target = null;

    target.spinnerStatus = null;
    target.edtRemark = null;
    target.txtBookingDate = null;
    target.txtReturnDate = null;
  }
}
