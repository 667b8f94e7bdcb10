/*
 * Binds ProfileActivity's two text views, photo view and upload button to its fields by id, and
 * nulls them on unbind. The constructor fails at once if any of the four views is absent or has
 * another type, and unbind may be called only once.
 */
package com.pelvotec.android.dev.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The default root is the window's decor view, so this must run after setContentView, as
    // onCreate does by calling ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.txtProfileName = Utils.findRequiredViewAsType(source, R.id.txtProfileName, "field 'txtProfileName'", TextView.class);
    target.txtUserEmail = Utils.findRequiredViewAsType(source, R.id.txtUserEmail, "field 'txtUserEmail'", TextView.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.imgUserPhoto, "field 'imgUserPhoto'", ImageView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btnUpload, "field 'btnUpload'", Button.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first makes a repeat call hit the exception above.
    this.target = null;

    target.txtProfileName = null;
    target.txtUserEmail = null;
    target.imgUserPhoto = null;
    target.btnUpload = null;
  }
}
