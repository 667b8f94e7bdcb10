/*
 * Copies CheckOutActivity's six bound views into its fields and clears them on unbind(). The
 * one-argument constructor uses the window's decor view as the lookup root. Each lookup fails at
 * once when the layout lacks the id or holds another view type. unbind() throws if called a second
 * time, since the nulled target marks bindings already cleared.
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

/**
 * Binds CheckOutActivity's member and accession fields, their scan buttons, the return date and submit.
 */
public class CheckOutActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); null marks cleared bindings.
   */
  private CheckOutActivity target;

  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckOutActivity_ViewBinding(CheckOutActivity target, View source) {
    this.target = target;

    target.edtMemberNo = Utils.findRequiredViewAsType(source, R.id.edtMemberNo, "field 'edtMemberNo'", EditText.class);
    target.imgMemberCamera = Utils.findRequiredViewAsType(source, R.id.imgMemberCamera, "field 'imgMemberCamera'", ImageView.class);
    target.edtAccession = Utils.findRequiredViewAsType(source, R.id.edtAccession, "field 'edtAccession'", EditText.class);
    target.imgIsbnCamera = Utils.findRequiredViewAsType(source, R.id.imgIsbnCamera, "field 'imgIsbnCamera'", ImageView.class);
    target.txtReturnDate = Utils.findRequiredViewAsType(source, R.id.txtReturnDate, "field 'txtReturnDate'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CheckOutActivity target = this.target;
    // A second unbind() throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMemberNo = null;
    target.imgMemberCamera = null;
    target.edtAccession = null;
    target.imgIsbnCamera = null;
    target.txtReturnDate = null;
    target.btnSubmit = null;
  }
}
