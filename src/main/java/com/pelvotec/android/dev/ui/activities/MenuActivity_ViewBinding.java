/*
 * Wires the menu screen's text views into the matching fields of a MenuActivity and clears them
 * again. The constructor looks up each required view by id under a root view and assigns it to its
 * field. unbind() nulls the same seven fields and may be called only once per binding.
 */
package com.pelvotec.android.dev.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  /**
   * With no root given, the lookup runs over the activity window's decor view, so the activity's
   * content view must already be set when this is built.
   */
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not a
    // TextView, and the quoted field name is used in that error message.
    target.txtProfile = Utils.findRequiredViewAsType(source, R.id.txtProfile, "field 'txtProfile'", TextView.class);
    target.txtLibrary = Utils.findRequiredViewAsType(source, R.id.txtLibrary, "field 'txtLibrary'", TextView.class);
    target.txtContactUs = Utils.findRequiredViewAsType(source, R.id.txtContactUs, "field 'txtContactUs'", TextView.class);
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txtTerms, "field 'txtTerms'", TextView.class);
    target.txtPrivacy = Utils.findRequiredViewAsType(source, R.id.txtPrivacy, "field 'txtPrivacy'", TextView.class);
    target.txtLogout = Utils.findRequiredViewAsType(source, R.id.txtLogout, "field 'txtLogout'", TextView.class);
    target.txtLibraryName = Utils.findRequiredViewAsType(source, R.id.txtLibraryName, "field 'txtLibraryName'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call reaches the
    // exception above.
    this.target = null;

    target.txtProfile = null;
    target.txtLibrary = null;
    target.txtContactUs = null;
    target.txtTerms = null;
    target.txtPrivacy = null;
    target.txtLogout = null;
    target.txtLibraryName = null;
  }
}
