/*
 * Shows one book taken from the JSON record that CatalogActivity stores in Prefs under
 * ConsName.BOOk_DETAILS when a list item is tapped. initialization parses that JSON into a Record,
 * and setBooksData writes its media title. The other bound views keep their layout contents.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.api.Record;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pixplicity.easyprefs.library.Prefs;

public class BookDetailsActivity extends BaseActivity {

    @BindView(R.id.textViewBookName)
    TextView txtBookName;

    @BindView(R.id.txtType)
    TextView txtType;

    @BindView(R.id.txtCategory)
    TextView txtCategory;

    @BindView(R.id.txtNoCopy)
    TextView txtNoCopy;

    @BindView(R.id.rvAuthors)
    RecyclerView rvAuthors;

    @BindView(R.id.txtMediaId)
    TextView txtMediaId;

    @BindView(R.id.txtSeries)
    TextView txtSeries;

    @BindView(R.id.txtIsbn)
    TextView txtIsbn;

    @BindView(R.id.txtIsbn13)
    TextView txtIsbn13;

    @BindView(R.id.txtIssn)
    TextView txtIssn;

    @BindView(R.id.txtCallNo)
    TextView txtCallNo;

    @BindView(R.id.txtVolume)
    TextView txtVolume;

    @BindView(R.id.txtPublisher)
    TextView txtPublisher;

    @BindView(R.id.txtSubject)
    TextView txtSubject;

    @BindView(R.id.txtTags)
    TextView txtTags;

    /**
     * Replaced by the record parsed from Prefs in getBooksData.
     */
    Record bookRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        ButterKnife.bind(this);

        initialization();
    }


    protected void getBooksData() {
        Gson gson = new Gson();
        // The empty default is used when no record has been stored under the key.
        String bookData = Prefs.getString(ConsName.BOOk_DETAILS, "");
        bookRecord = gson.fromJson(bookData, Record.class);

        setBooksData();
    }

    public void initialization() {
        // This placeholder is overwritten right away by the Gson result in getBooksData.
        bookRecord = new Record();
        getBooksData();
    }

    public void setBooksData() {
        // Only the title is shown; it is read through the record's media object.
        txtBookName.setText(bookRecord.getMedia().getTitle());
    }
}
