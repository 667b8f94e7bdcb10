/*
 * A catalog screen that searches library media and pages through the results. initializtions reads
 * libraryId and auth from Prefs, takes a starting term from the "isbnForCatalogSearch" extra, and
 * fetches page 1. In getAllBooks, page 1 replaces recordList and rebuilds the adapter through
 * setDataForMediaList, while later pages are appended. A scroll listener asks for the next page
 * when the last row is visible, and isHittable lets only one page request run at a time. Tapping a
 * row stores that record as JSON in Prefs and opens MediaDetailsActivity.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.Record;
import com.pelvotec.android.dev.model.media.MediaModel;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.activities.DashboardActivity;
import com.pelvotec.android.dev.ui.adapters.MediaListAdapter;
import com.pelvotec.android.dev.util.ConsName;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatalogActivity extends BaseActivity {

    @BindView(R.id.rvBookList)
    RecyclerView rvBookList;

    @BindView(R.id.layoutBookList)
    LinearLayout layoutBookList;

    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;

    @BindView(R.id.root_layout)
    LinearLayout root_layout;

    LinearLayoutManager mLayoutManager;
    MediaModel mediaModel;
    String libId, auth;
    /**
     * A 1-based page number sent with each request; the scroll listener increments it before
     * loading, and pageNotLoaded rolls it back on failure.
     */
    int pageCount = 1;
    /**
     * Taken from the paging count of page 1 only; for example, with a count of 3, scrolling asks
     * for pages 2 and 3 and then stops because 3 < 3 is false.
     */
    int totalPageCount = 0;
    MediaListAdapter mediaListAdapter;
    Snackbar snackbar;
    /**
     * False until page 1 arrives and again while a scroll-triggered request is in flight, so
     * repeated scroll events do not request the same page twice.
     */
    boolean isHittable = false;
    Toolbar toolbar;
    SearchView searchCatalog;
    /**
     * The current query; onResume puts it back into the search box, and every page request uses
     * it.
     */
    String term = "";
    List<Record> recordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_books);
        ButterKnife.bind(this);
        initializtions();
        setToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the query without submitting it (false), then moves focus to the root layout so
        // the search view does not hold it.
        searchCatalog.setQuery(term, false);
        root_layout.requestFocus();
    }

    public void getAllBooks(final boolean displayProgress, String term) {
        if (displayProgress) loadingDialog.show();

        // The library id and auth value from Prefs go with every request, and term and pageCount
        // select the page.
        ApiProvider.getApiClient().getAllMedia("application/json", libId, auth, term, pageCount)
                .enqueue(new Callback<MediaModel>() {
                    @Override
                    public void onResponse(Call<MediaModel> call, Response<MediaModel> response) {
                        loadingDialog.cancel();
                        if (response.isSuccessful()) {
                            // A pageCount above 1 means this response answers a scroll request, so
                            // its records are appended instead of replacing the list.
                            if (pageCount > 1) {
                                isHittable = true;
                //set  data from  server to recordList list and notify data for recycler view list
                                recordList.addAll(response.body().getData().getRecords());
                                mediaListAdapter.notifyDataSetChanged();
                                // snackbar is always set here because the scroll listener creates
                                // it before any request with pageCount above 1.
                                snackbar.dismiss();
                                loadingDialog.cancel();
                            } else {
                                // Page 1 comes from the first load or a new search; it replaces
                                // the model and the list, and sets the total page count.
                                mediaModel = response.body();
               //set  data from  server to recordList list

                                recordList = mediaModel.getData().getRecords();
                                totalPageCount = mediaModel.getData().getPaging().getCount();
                                isHittable = true;
                                // Builds a new adapter on the fresh records, replacing any earlier
                                // one.
                                setDataForMediaList();
                                loadingDialog.cancel();
                            }
                        } else {
                            // Any non-2xx response shows the server error toast and then runs the
                            // same rollback as a transport failure.
                            Toast.makeText(CatalogActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                            pageNotLoaded();
                        }
                    }

                    @Override
                    public void onFailure(Call<MediaModel> call, Throwable t) {
                        loadingDialog.cancel();
                        pageNotLoaded();
                    }
                });
    }

    /** A next page that did not load is asked for again on the next scroll. */
    private void pageNotLoaded() {
        // Only a failed continuation page is rolled back; for example, if page 3 fails, pageCount
        // returns to 2 and the next scroll asks for 3 again. A failed page 1 changes nothing.
        if (pageCount > 1) {
            pageCount--;
            isHittable = true;
            snackbar.dismiss();
        }
    }

    public void initializtions() {
        searchCatalog = findViewById(R.id.searchCatalog);
        loadingDialog = new CustomLoadingDialog(this);
        libId = Prefs.getString("libraryId", "");
        auth = Prefs.getString("auth", "");
        mediaModel = new MediaModel();
        recordList = new ArrayList<>();
        // The starting query is the extra when present, or empty otherwise.
        term = getIntent().getStringExtra("isbnForCatalogSearch") != null ? getIntent().getStringExtra("isbnForCatalogSearch") : "";
        mLayoutManager = new LinearLayoutManager(this);
        // The search view opens expanded but not focusable, and the keyboard is closed, so the
        // screen does not start in typing mode.
        searchCatalog.setIconifiedByDefault(true);
        searchCatalog.setFocusable(false);
        searchCatalog.setIconified(false);
        searchCatalog.requestFocusFromTouch();
        closeKeyboard();

        searchCatalog.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                term = query;
                // Queries shorter than 4 characters are stored in term but not fetched. Returning
                // false keeps the SearchView's default submit handling. A new search starts at
                // page 1, so its results replace the list.
                if (term.length() >= 4) {
                    pageCount = 1;
                    getAllBooks(true, term);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never searches; requests are sent only on submit.
                return false;
            }
        });

        // The first load always shows the dialog and is sent even when term is shorter than the 4
        // characters required on submit.
        getAllBooks(true, term);

    }

    //create method for display list of data in recycler view with an Adapter
    public void setDataForMediaList() {
        mediaListAdapter = new MediaListAdapter(mediaModel.getData().getRecords(), this);
        rvBookList.setLayoutManager(mLayoutManager);
        rvBookList.setAdapter(mediaListAdapter);

        // The empty message is shown only when page 1 has no records.
        if (mediaListAdapter.getData().size() > 0) {
            txtEmptyView.setVisibility(View.GONE);
        } else {
            txtEmptyView.setVisibility(View.VISIBLE);
        }

        rvBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls of more than 2 pixels can trigger a page load.
                if (dy > 2) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                    // This is true when the last item is on screen; for example, 20 items with the
                    // first visible at 14 and 6 visible gives 20 >= 20.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (pageCount < totalPageCount) {
                            if (isHittable) {
                                pageCount++;
                                snackbar = Snackbar.make(layoutBookList, "Loading...", Snackbar.LENGTH_LONG);
                                snackbar.show();
                                getAllBooks(false, term);
                                // The flag is cleared right after enqueueing; Retrofit delivers
                                // callbacks on the main thread, so the response cannot reset it
                                // before this line runs.
                                isHittable = false;
                            }
                        }
                    }
                }
            }
        });

    //set click listener to each item of recyle view list

        mediaListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // this code store object in preferences
                Gson gson = new Gson();
                // The record is saved under the same Prefs key that BookDetailsActivity reads, and
                // its media id also travels as an extra.
                String recordJson = gson.toJson(mediaListAdapter.getData().get(position));
                Prefs.putString(ConsName.BOOk_DETAILS, recordJson);
                Intent intent = new Intent(CatalogActivity.this, MediaDetailsActivity.class);
                intent.putExtra("mediaId", mediaListAdapter.getData().get(position).getMedia().getId());
                intent.putExtra("isloadale", true);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);

            }
        });
    }


    //------------------this method set the toolbar---------------------------//
    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //------------------handling the event of toolbar here------------------//
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toolbar up simply finishes, while the back button goes to DashboardActivity.
                finish();
            }
        });

        // imgAddCopy belongs to the toolbar layout and opens SmartAddActivity.
        ImageView imgAddCopy = toolbar.findViewById(R.id.imgAddCopy);
        imgAddCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNewActivity(SmartAddActivity.class);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is redirected to DashboardActivity through backToNewActivity instead of the default
        // finish.
        backToNewActivity(DashboardActivity.class);
    }
}
