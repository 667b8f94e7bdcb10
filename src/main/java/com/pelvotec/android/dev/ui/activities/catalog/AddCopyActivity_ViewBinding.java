/*
 * Looks up the form's thirteen annotated views, the title, nine text fields and three switches, in
 * a source view and assigns them to the matching AddCopyActivity fields, then clears all of them
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * the content view is set. The branch spinner and toolbar are not bound here; the activity finds
 * them itself.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class AddCopyActivity_ViewBinding implements Unbinder {
  private AddCopyActivity target;

  public AddCopyActivity_ViewBinding(AddCopyActivity target) {
    // The decor view is the window's root, so every view in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public AddCopyActivity_ViewBinding(AddCopyActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another class, so the layout must
    // contain all thirteen views with these types.
    target.txtFormActivityTitle = Utils.findRequiredViewAsType(source, R.id.txtFormActivityTitle, "field 'txtFormActivityTitle'", TextView.class);
    target.edtAccession = Utils.findRequiredViewAsType(source, R.id.edtAccession, "field 'edtAccession'", EditText.class);
    target.edtCopyNo = Utils.findRequiredViewAsType(source, R.id.edtCopyNo, "field 'edtCopyNo'", EditText.class);
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edtLocation, "field 'edtLocation'", EditText.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
    target.edtIncludingMaterials = Utils.findRequiredViewAsType(source, R.id.edtIncludingMaterials, "field 'edtIncludingMaterials'", EditText.class);
    target.edtBinding = Utils.findRequiredViewAsType(source, R.id.edtBinding, "field 'edtBinding'", EditText.class);
    target.edtCondition = Utils.findRequiredViewAsType(source, R.id.edtCondition, "field 'edtCondition'", EditText.class);
    target.edtEdition = Utils.findRequiredViewAsType(source, R.id.edtEdition, "field 'edtEdition'", EditText.class);
    target.edtReMarks = Utils.findRequiredViewAsType(source, R.id.edtReMarks, "field 'edtReMarks'", EditText.class);
    target.switchActive = Utils.findRequiredViewAsType(source, R.id.switchActive, "field 'switchActive'", Switch.class);
    target.switchPubishOnline = Utils.findRequiredViewAsType(source, R.id.switchPubishOnline, "field 'switchPubishOnline'", Switch.class);
    target.switchEnableCirculation = Utils.findRequiredViewAsType(source, R.id.switchEnableCirculation, "field 'switchEnableCirculation'", Switch.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind finds null
    // and throws.
    AddCopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity keeps no reference to these views once unbind
    // has run.
    target.txtFormActivityTitle = null;
    target.edtAccession = null;
    target.edtCopyNo = null;
    target.edtLocation = null;
    target.edtPrice = null;
    target.edtIncludingMaterials = null;
    target.edtBinding = null;
    target.edtCondition = null;
    target.edtEdition = null;
    target.edtReMarks = null;
    target.switchActive = null;
    target.switchPubishOnline = null;
    target.switchEnableCirculation = null;
  }
}
