/*
 * Copies MembersActivity's five bound views into its fields and clears them on unbind(). The
 * one-argument constructor uses the window's decor view as the lookup root, and each lookup fails
 * at once on a missing id or wrong view type. The searchView field is bound to the view with id
 * search, not to an id of its own name.
 */
package com.pelvotec.android.dev.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

/**
 * Binds MembersActivity's list, its root, the add button, the search and the empty text.
 */
public class MembersActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(); null marks cleared bindings.
   */
  private MembersActivity target;

  public MembersActivity_ViewBinding(MembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MembersActivity_ViewBinding(MembersActivity target, View source) {
    this.target = target;

    target.rvMembersList = Utils.findRequiredViewAsType(source, R.id.rvMembersList, "field 'rvMembersList'", RecyclerView.class);
    target.layoutMembers = Utils.findRequiredViewAsType(source, R.id.layoutMembers, "field 'layoutMembers'", LinearLayout.class);
    target.btnAddMember = Utils.findRequiredViewAsType(source, R.id.btnAddMember, "field 'btnAddMember'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.txtEmptyState = Utils.findRequiredViewAsType(source, R.id.txtEmptyState, "field 'txtEmptyState'", TextView.class);
  }

  @Override
  public void unbind() {
    MembersActivity target = this.target;
    // A second unbind() throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMembersList = null;
    target.layoutMembers = null;
    target.btnAddMember = null;
    target.searchView = null;
    target.txtEmptyState = null;
  }
}
