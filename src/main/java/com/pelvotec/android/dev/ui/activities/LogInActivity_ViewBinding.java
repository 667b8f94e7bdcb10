/*
 * Copies six views of the login screen into LogInActivity's fields and later clears them. The
 * one-argument constructor passes the window's decor view to the two-argument one, which looks up
 * each view by id, and unbind() sets every field back to null. Utils.findRequiredViewAsType fails
 * at once when an id is missing or the view has another type, so the layout must hold all six
 * views.
 */
package com.pelvotec.android.dev.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

/**
 * Binds LogInActivity's fields, password toggle, buttons and its root layout.
 */
public class LogInActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the bindings as already
   * cleared.
   */
  private LogInActivity target;

  public LogInActivity_ViewBinding(LogInActivity target) {
    // The decor view is the window's root, so the lookups cover the whole content view set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public LogInActivity_ViewBinding(LogInActivity target, View source) {
    this.target = target;

    target.edtLoginId = Utils.findRequiredViewAsType(source, R.id.edtLoginId, "field 'edtLoginId'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.imgTogglePassword = Utils.findRequiredViewAsType(source, R.id.imgTogglePassword, "field 'imgTogglePassword'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.txtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgotPassword, "field 'txtForgotPassword'", TextView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LogInActivity target = this.target;
    // A second unbind() throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtLoginId = null;
    target.edtPassword = null;
    target.imgTogglePassword = null;
    target.btnLogin = null;
    target.txtForgotPassword = null;
    target.layoutLogin = null;
  }
}
