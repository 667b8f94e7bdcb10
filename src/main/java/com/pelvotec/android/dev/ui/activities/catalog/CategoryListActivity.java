/*
 * Shows a paged, searchable list of categories fetched from the API and hands the one the user
 * picks back to the calling screen as a "category_name" extra with result code 111.
 * getCategoryList is the single fetch path: a page-1 response rebuilds the adapter through
 * setDataForCategoryList, while later pages append to recordList. pageCount, totalPageCount,
 * isHittable and filterString are shared by that callback, the load-more listener, the search
 * watcher, onResume and deleteItem. Each caller sets pageCount before calling getCategoryList,
 * which reads it to build the request and again when the response arrives. A category created on
 * the add screen also ends this screen with its name.
 */
package com.pelvotec.android.dev.ui.activities.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.model.api.Record;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.adapters.CategoryListAdapter;
import com.pelvotec.android.dev.util.ConnectionDetector;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListActivity extends BaseActivity {

    private Toolbar toolbar;

    @BindView(R.id.txtAdd)
    TextView txtAdd;

    @BindView(R.id.rvCategoryList)
    RecyclerView rvCategoryList;

    @BindView(R.id.activity_attachment)
    LinearLayout activity_attachment;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    LinearLayoutManager mLayoutManager;

    Snackbar snackbar;

    List<Record> recordList;

    ApiResponse apiResponse;

    private CategoryListAdapter categoryListAdapter;

    /**
     * Page last requested, counting from 1; the callbacks read it again to decide between
     * replacing the list and appending to it.
     */
    int pageCount = 1;
    /**
     * Pages the server reports for the current filter; set only from a page-1 response.
     */
    int totalPageCount = 0;
    /**
     * Lets load-more have only one request out at a time: cleared when a next page is requested,
     * set again after a successful response or a failed later page; an unsuccessful HTTP response
     * leaves it unchanged.
     */
    boolean isHittable = false;
    /**
     * Last non-empty search text, sent with every page request; empty means the unfiltered list.
     */
    private String filterString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Must run before setClickListener, which attaches listeners to the bound txtAdd and
        // edtSearch.
        ButterKnife.bind(this);
        setToolbar();
        initialize();
        setClickListener();
    }

    public void setToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initialize() {
        loadingDialog = new CustomLoadingDialog(this);
        apiResponse = new ApiResponse();
        recordList = new ArrayList<>();
    }

    private void setClickListener() {
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryListActivity.this, AddNewCategoryActivity.class);
                // Request code 112 is matched in onActivityResult, which passes the new category
                // straight back to this screen's caller.
                startActivityForResult(intent, 112);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            // One timer per watcher; each edit schedules its own task on it 350 ms later, and the
            // task reads the text as it is when it runs.
            private Timer timer=new Timer();
            private final int DELAY = 350; // Milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Clearing the box sends no request, so filterString keeps the previous
                        // text.
                        if(!s.toString().equals("")){
                            filterString = s.toString();
                            // A search starts at page 1, so the response replaces the list and
                            // load-more asks for page 2.
                            pageCount = 1;
                            getCategoryList(filterString);
                        }
                    }
                }, DELAY);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, with the current filter, from the first page.
        if (ConnectionDetector.isConnected(this)) {
            pageCount = 1;
            getCategoryList(filterString);
        }
        else{
            Snackbar.make(activity_attachment, R.string.no_internet, Snackbar.LENGTH_LONG).show();
        }
    }

    private void getCategoryList(final String filterString) {
        // The page number is taken from pageCount at call time; the callbacks below read pageCount
        // again to choose how to use the result.
        ApiProvider.getApiClient(true, true).getCategoryList(pageCount, filterString).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if(response.isSuccessful()){

                    // Later pages: recordList is the same list object that setDataForCategoryList
                    // gave the adapter's constructor on page 1, so appending to it and notifying
                    // redraws the longer list.
                    if(pageCount>1){
                        recordList.addAll(response.body().getData().getRecords());
                        categoryListAdapter.notifyDataSetChanged();
                        categoryListAdapter.setEnableLoadMore(true);
                    }else{
                        // A page-1 load (from search, onResume or delete) replaces everything,
                        // including the adapter.
                        apiResponse = response.body();
                        recordList = apiResponse.getData().getRecords();
                        // 10 per page, rounded up: a count of 25 gives 3 pages, and a count of 30
                        // gives 3.
                        totalPageCount = (apiResponse.getData().getPaging().getCount()+9)/10;
                        setDataForCategoryList();
                    }
                    isHittable = true;
                    // Runs after setDataForCategoryList, so on page 1 the adapter already exists
                    // here.
                    categoryListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed next page is asked for again when the end of the list is reached.
                loadingDialog.cancel();
                // A failed page 1 changes nothing; a failed later page rolls pageCount back, e.g.
                // from 3 to 2, and re-arms isHittable.
                if(pageCount>1){
                    pageCount--;
                    isHittable = true;
                    categoryListAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void setDataForCategoryList() {
        // Rebuilt on every page-1 load, so the listeners below are attached again to each new
        // adapter.
        categoryListAdapter = new CategoryListAdapter(apiResponse.getData().getRecords());
        mLayoutManager = new LinearLayoutManager(CategoryListActivity.this);
        rvCategoryList.setLayoutManager(mLayoutManager);
        rvCategoryList.setAdapter(categoryListAdapter);
        categoryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With totalPageCount 3, requests go out for pages 2 and 3; once pageCount reaches
                // 3 the adapter is told there is no more. A count of 0 gives 0 pages and ends at
                // once.
                if (pageCount < totalPageCount) {
                    // Skips the request while an earlier one is still outstanding.
                    if(isHittable) {
                        pageCount = pageCount + 1;
                        getCategoryList(filterString);
                        isHittable = false;
                    }
                }else{
                    categoryListAdapter.loadMoreEnd();
                }
            }
        }, rvCategoryList);

        categoryListAdapter
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Picking a row ends the screen and returns that row's category name.
                        returnIntent(categoryListAdapter.getData().get(position).getCategory().getName());
                    }
                });

        categoryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A child click opens the row's edit/delete menu for that position.
                showOptions(view, position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if it is still showing when the activity goes away.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for 112 is taken as the new category, whatever resultCode is; if data is
        // null, getStringExtra throws, the catch logs it and this screen stays open.
        if(requestCode == 112){
            try{
                returnIntent(data.getStringExtra("result"));
            }catch (Exception e){
                Log.e("Pelvotec", "Error occurred", e);
            }
        }
    }

    private void returnIntent(String category) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("category_name", category);
        // Result code 111 and the "category_name" extra are what the caller receives.
        setResult(111, returnIntent);
        finish();
    }

    public void showOptions(View view, final int position) {
        // The menu is anchored on the option icon inside the clicked row view.
        ImageView imageView = view.findViewById(R.id.imgOption);
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenu);
        final PopupMenu popupMenu = new PopupMenu(ctw, imageView);
        // Item ids 1 and 2 are what the switch below matches.
        popupMenu.getMenu().add(1, 1, 1, "Edit");
        popupMenu.getMenu().add(2, 2, 2, "Delete");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case 1:
                        Intent intent = new Intent(CategoryListActivity.this, AddNewCategoryActivity.class);
                        intent.putExtra("action", "edit");
                        intent.putExtra("category_id", categoryListAdapter.getData().get(position).getCategory().getId());
                        intent.putExtra("category_name", categoryListAdapter.getData().get(position).getCategory().getName());
                        intent.putExtra("slug_name", categoryListAdapter.getData().get(position).getCategory().getSlug());
                        intent.putExtra("is_publish", categoryListAdapter.getData().get(position).getCategory().getIsPublished());
                        // Started without a request code; the edited list comes back through
                        // onResume's page-1 reload.
                        startActivity(intent);
                        break;
                    case 2:
                        deleteItem(position);
                        break;
                }
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * Deletes the row's category. On success it reloads the list from page 1, so the screen still
     * answers the caller that started it.
     */
    private void deleteItem(int position) {
        loadingDialog.show();
        ApiProvider.getApiClient(true, true).deleteCategory(categoryListAdapter.getData().get(position).getCategory().getId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loadingDialog.cancel();
                if (response.isSuccessful()) {
                    Toast.makeText(CategoryListActivity.this, "Item deleted successfully.", Toast.LENGTH_LONG).show();
                    pageCount = 1;
                    getCategoryList(filterString);
                }else{
                    Toast.makeText(CategoryListActivity.this, "Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A network failure only closes the dialog; the list stays as it was.
                loadingDialog.cancel();
            }
        });
    }
}
