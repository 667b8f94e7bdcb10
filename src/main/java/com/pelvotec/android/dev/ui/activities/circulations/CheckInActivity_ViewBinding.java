/*
 * Copies CheckInActivity's six bound views into its fields and clears them on unbind(). The
 * one-argument constructor uses the window's decor view as the lookup root. Each lookup fails at
 * once when the layout lacks the id or holds another view type, so the check-in layout must
 * provide all six.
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
 * Binds CheckInActivity's booking texts, accession field, scan button, remark and submit.
 */
public class CheckInActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); null marks cleared bindings.
   */
  private CheckInActivity target;

  public CheckInActivity_ViewBinding(CheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckInActivity_ViewBinding(CheckInActivity target, View source) {
    this.target = target;

    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
    target.txtMemberName = Utils.findRequiredViewAsType(source, R.id.txtMemberName, "field 'txtMemberName'", TextView.class);
    target.edtAccession = Utils.findRequiredViewAsType(source, R.id.edtAccession, "field 'edtAccession'", EditText.class);
    target.imgIsbnCamera = Utils.findRequiredViewAsType(source, R.id.imgIsbnCamera, "field 'imgIsbnCamera'", ImageView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CheckInActivity target = this.target;
    // A second unbind() throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBookName = null;
    target.txtMemberName = null;
    target.edtAccession = null;
    target.imgIsbnCamera = null;
    target.edtRemark = null;
    target.btnSubmit = null;
  }
}
