/*
 * Binds the four CatalogActivity views by resource id into the activity's package-visible fields,
 * and clears them in unbind.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class CatalogActivity_ViewBinding implements Unbinder {

    private CatalogActivity target;

    public CatalogActivity_ViewBinding(CatalogActivity target) {
        // Without an explicit root, the lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CatalogActivity_ViewBinding(CatalogActivity target, View source) {
        this.target = target;

        // Each required lookup fails at bind time if the id is missing or the view has another
        // type.
        target.rvBookList = Utils.findRequiredViewAsType(source, R.id.rvBookList, "field 'rvBookList'", RecyclerView.class);
        target.layoutBookList = Utils.findRequiredViewAsType(source, R.id.layoutBookList, "field 'layoutBookList'", LinearLayout.class);
        target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CatalogActivity target = this.target;
        // A second unbind throws because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBookList = null;
        target.layoutBookList = null;
        target.txtEmptyView = null;
        target.root_layout = null;
    }
}
