/*
 * Binds the five AddNewCategoryActivity views by resource id into the activity's package-visible
 * fields, and clears them again in unbind.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class AddNewCategoryActivity_ViewBinding implements Unbinder {

    private AddNewCategoryActivity target;

    public AddNewCategoryActivity_ViewBinding(AddNewCategoryActivity target) {
        // Without an explicit root, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddNewCategoryActivity_ViewBinding(AddNewCategoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.edtSlug = Utils.findRequiredViewAsType(source, R.id.edtSlug, "field 'edtSlug'", EditText.class);
        target.switchPublish = Utils.findRequiredViewAsType(source, R.id.switchPublish, "field 'switchPublish'", Switch.class);
        target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", TextView.class);
        target.txtFormActivityTitle = Utils.findRequiredViewAsType(source, R.id.txtFormActivityTitle, "field 'txtFormActivityTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AddNewCategoryActivity target = this.target;
        // A second unbind throws because target was already cleared to mark the binding as
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtName = null;
        target.edtSlug = null;
        target.switchPublish = null;
        target.txtSave = null;
        target.txtFormActivityTitle = null;
    }
}
