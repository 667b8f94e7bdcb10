/*
 * Assigns fourteen views of the member detail layout to the matching fields of
 * MemberDetailActivity, and nulls them all on unbind. Each lookup uses
 * Utils.findRequiredViewAsType with the field name as its description, so a missing id or a view
 * of the wrong type fails at bind time and names the field. The field txtActivityTitle is filled
 * from the id txtDetailActivityTitle; every other field shares its id's name.
 */
package com.pelvotec.android.dev.ui.activities.members;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    target.rvMediaBookings = Utils.findRequiredViewAsType(source, R.id.rvMediaBookings, "field 'rvMediaBookings'", RecyclerView.class);
    target.btnEditMember = Utils.findRequiredViewAsType(source, R.id.btnEditMember, "field 'btnEditMember'", TextView.class);
    target.txtActivityTitle = Utils.findRequiredViewAsType(source, R.id.txtDetailActivityTitle, "field 'txtActivityTitle'", TextView.class);
    target.txtMemberName = Utils.findRequiredViewAsType(source, R.id.txtMemberName, "field 'txtMemberName'", TextView.class);
    target.txtMemberNo = Utils.findRequiredViewAsType(source, R.id.txtMemberNo, "field 'txtMemberNo'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtMemberType = Utils.findRequiredViewAsType(source, R.id.txtMemberType, "field 'txtMemberType'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    target.txtIsLoginAllowed = Utils.findRequiredViewAsType(source, R.id.txtIsLoginAllowed, "field 'txtIsLoginAllowed'", TextView.class);
    target.txtBookingQuota = Utils.findRequiredViewAsType(source, R.id.txtBookingQuota, "field 'txtBookingQuota'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txtRemark, "field 'txtRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws here and
    // leaves the activity untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset so the activity no longer holds the views.
    target.rvMediaBookings = null;
    target.btnEditMember = null;
    target.txtActivityTitle = null;
    target.txtMemberName = null;
    target.txtMemberNo = null;
    target.txtEmail = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.txtMemberType = null;
    target.txtStatus = null;
    target.txtBalance = null;
    target.txtIsLoginAllowed = null;
    target.txtBookingQuota = null;
    target.txtRemark = null;
  }
}
