/*
 * Binds the member form's views to the screen's fields and clears them again. The one-argument
 * constructor looks views up under the activity window's decor view and passes them to the
 * two-argument constructor. That constructor fills all thirteen fields in one pass. unbind nulls
 * the same thirteen fields and drops the stored target, so it can succeed only once per binding.
 */
package com.pelvotec.android.dev.ui.activities.members;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class MemberFormActivity_ViewBinding implements Unbinder {
  private MemberFormActivity target;

  public MemberFormActivity_ViewBinding(MemberFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberFormActivity_ViewBinding(MemberFormActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another class. A layout mismatch therefore fails at bind time rather than showing
    // up later as a null field.
    target.edtMemberNo = Utils.findRequiredViewAsType(source, R.id.edtMemberNo, "field 'edtMemberNo'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    target.switchAllowLogin = Utils.findRequiredViewAsType(source, R.id.switchAllowLogin, "field 'switchAllowLogin'", Switch.class);
    target.switchRevokeAccess = Utils.findRequiredViewAsType(source, R.id.switchRebokeAccess, "field 'switchRevokeAccess'", Switch.class);
    // These two use the untyped lookup, so only the view's presence is checked, not its class.
    target.switchRebokeAccessControl = Utils.findRequiredView(source, R.id.switchRebokeAccessControl, "field 'switchRebokeAccessControl'");
    target.switchRevokeAccessBorder = Utils.findRequiredView(source, R.id.switchRevokeAccessBorder, "field 'switchRevokeAccessBorder'");
    target.switchRebokeAccessHints = Utils.findRequiredViewAsType(source, R.id.switchRebokeAccessHints, "field 'switchRebokeAccessHints'", TextView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'spinnerStatus'", Spinner.class);
  }

  @Override
  public void unbind() {
    MemberFormActivity target = this.target;
    // A second call throws instead of passing quietly, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMemberNo = null;
    target.edtName = null;
    target.edtEmail = null;
    target.edtPhone = null;
    target.edtAddress = null;
    target.edtRemark = null;
    target.switchAllowLogin = null;
    target.switchRevokeAccess = null;
    target.switchRebokeAccessControl = null;
    target.switchRevokeAccessBorder = null;
    target.switchRebokeAccessHints = null;
    target.spinnerType = null;
    target.spinnerStatus = null;
  }
}
