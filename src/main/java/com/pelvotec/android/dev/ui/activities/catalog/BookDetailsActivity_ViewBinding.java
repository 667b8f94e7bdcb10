/*
 * Binds the fifteen BookDetailsActivity views by resource id into the activity's package-visible
 * fields, and clears all of them in unbind. The single-argument constructor searches the
 * activity's window decor view. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time instead of surfacing later as an empty field. After unbind the target
 * reference is dropped, so a second unbind call throws.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvotec.android.dev.R;

public class BookDetailsActivity_ViewBinding implements Unbinder {

    private BookDetailsActivity target;

    public BookDetailsActivity_ViewBinding(BookDetailsActivity target) {
        // The decor view covers the whole window content, so any id in activity_book_details can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public BookDetailsActivity_ViewBinding(BookDetailsActivity target, View source) {
        this.target = target;

        // The field txtBookName is bound to the id textViewBookName, unlike the other fields,
        // whose names match their ids.
        target.txtBookName = Utils.findRequiredViewAsType(source, R.id.textViewBookName, "field 'txtBookName'", TextView.class);
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.txtNoCopy = Utils.findRequiredViewAsType(source, R.id.txtNoCopy, "field 'txtNoCopy'", TextView.class);
        // rvAuthors is the one field checked against RecyclerView rather than TextView.
        target.rvAuthors = Utils.findRequiredViewAsType(source, R.id.rvAuthors, "field 'rvAuthors'", RecyclerView.class);
        target.txtMediaId = Utils.findRequiredViewAsType(source, R.id.txtMediaId, "field 'txtMediaId'", TextView.class);
        target.txtSeries = Utils.findRequiredViewAsType(source, R.id.txtSeries, "field 'txtSeries'", TextView.class);
        target.txtIsbn = Utils.findRequiredViewAsType(source, R.id.txtIsbn, "field 'txtIsbn'", TextView.class);
        target.txtIsbn13 = Utils.findRequiredViewAsType(source, R.id.txtIsbn13, "field 'txtIsbn13'", TextView.class);
        target.txtIssn = Utils.findRequiredViewAsType(source, R.id.txtIssn, "field 'txtIssn'", TextView.class);
        target.txtCallNo = Utils.findRequiredViewAsType(source, R.id.txtCallNo, "field 'txtCallNo'", TextView.class);
        target.txtVolume = Utils.findRequiredViewAsType(source, R.id.txtVolume, "field 'txtVolume'", TextView.class);
        target.txtPublisher = Utils.findRequiredViewAsType(source, R.id.txtPublisher, "field 'txtPublisher'", TextView.class);
        target.txtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'txtSubject'", TextView.class);
        target.txtTags = Utils.findRequiredViewAsType(source, R.id.txtTags, "field 'txtTags'", TextView.class);
    }

    @Override
    public void unbind() {
        BookDetailsActivity target = this.target;
        // Throwing here marks a binding that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views once they are no longer
        // used.
        target.txtBookName = null;
        target.txtType = null;
        target.txtCategory = null;
        target.txtNoCopy = null;
        target.rvAuthors = null;
        target.txtMediaId = null;
        target.txtSeries = null;
        target.txtIsbn = null;
        target.txtIsbn13 = null;
        target.txtIssn = null;
        target.txtCallNo = null;
        target.txtVolume = null;
        target.txtPublisher = null;
        target.txtSubject = null;
        target.txtTags = null;
    }
}
