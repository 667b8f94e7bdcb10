/*
 * Shows members one page at a time from the API, filtered by a search term. The fields pageCount
 * and term are the request state: loadFirstPage() resets the page to 1, and the load-more listener
 * raises it. getMembers() serves both cases. Page 1 builds a fresh adapter through
 * setMembersList(), and later pages append to the current adapter. onResume() starts every load,
 * including the first one after onCreate(), so the list is rebuilt each time the screen returns
 * from the member form or detail.
 */
package com.pelvotec.android.dev.ui.activities;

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
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponse;
import com.pelvotec.android.dev.ui.activities.members.MemberDetailActivity;
import com.pelvotec.android.dev.ui.activities.members.MemberFormActivity;
import com.pelvotec.android.dev.ui.adapters.MembersAdapter;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The library's members, a page at a time, with search. A tap opens the member; the list loads
 * again whenever the screen comes back, so added or edited members show.
 */
public class MembersActivity extends BaseActivity {

    @BindView(R.id.rvMembersList)
    RecyclerView rvMembersList;
    @BindView(R.id.layoutMembers)
    LinearLayout layoutMembers;
    @BindView(R.id.btnAddMember)
    ImageView btnAddMember;
    @BindView(R.id.search)
    SearchView searchView;
    @BindView(R.id.txtEmptyState)
    TextView txtEmptyState;
    /**
     * Set by setToolbarWithBack, not by view binding.
     */
    Toolbar toolbar;

    /**
     * Replaced on each page-1 response. Later pages append to it, which is only reached through
     * its own load-more listener, so it exists by then.
     */
    MembersAdapter membersAdapter;
    /**
     * 1-based page number sent with each request.
     */
    int pageCount = 1;
    /**
     * Search text sent with each request; null means no filter.
     */
    String term = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);

        toolbar = setToolbarWithBack(R.string.members);

        rvMembersList.setLayoutManager(new LinearLayoutManager(this));
        btnAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(MemberFormActivity.class);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting restarts at page 1, so the new query's results replace the old pages
                // instead of appending to them.
                term = query;
                loadFirstPage();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Clearing the box drops the filter.
                if (text.isEmpty() && term != null) {
                    // Typing alone never reloads. Only a box emptied after a submitted search
                    // resets term and fetches the unfiltered first page.
                    term = null;
                    loadFirstPage();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume with a new adapter, so a member added or edited elsewhere
        // appears, but the scroll position is lost.
        loadFirstPage();
    }

    private void loadFirstPage() {
        pageCount = 1;
        getMembers(true);
    }

    /**
     * showDialog is true only for page 1; load-more calls pass false so no blocking dialog covers
     * the list while scrolling.
     */
    private void getMembers(boolean showDialog) {
        if (showDialog) loadingDialog.show();
        ApiProvider.getApiClient(true, true).getMembers(pageCount, term).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // cancel() is called even when no dialog was shown, which covers both paths.
                loadingDialog.cancel();
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(MembersActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // Later pages append records to the existing adapter data; page 1 builds the list
                // anew.
                if (pageCount > 1) {
                    membersAdapter.getData().addAll(response.body().getData().getRecords());
                    membersAdapter.notifyDataSetChanged();
                } else {
                    setMembersList(response.body());
                }
                // A next page exists only while the server gives its next_url.
                if (response.body().getData().getPaging().getNextUrl() != null) {
                    // loadMoreComplete lets the adapter request again at the list end; loadMoreEnd
                    // stops further requests. For example, a last page with null next_url ends
                    // paging.
                    membersAdapter.loadMoreComplete();
                } else {
                    membersAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                loadingDialog.cancel();
                Toast.makeText(MembersActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Swaps in a new adapter and attaches fresh listeners to it. When page 1 has no records, for
     * example a search with no match, the empty text shows and the list hides.
     */
    private void setMembersList(ApiResponse apiResponse) {
        membersAdapter = new MembersAdapter(apiResponse.getData().getRecords(), this);
        rvMembersList.setAdapter(membersAdapter);
        boolean empty = membersAdapter.getData().isEmpty();
        txtEmptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvMembersList.setVisibility(empty ? View.GONE : View.VISIBLE);

        membersAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Keeps the current term, so scrolling to the end after page 1 requests page 2 of
                // the same search.
                pageCount++;
                getMembers(false);
            }
        }, rvMembersList);
        membersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle extras = new Bundle();
                // position indexes the adapter's current data, including appended pages; the
                // member's id goes to the detail screen as "id".
                extras.putString("id", membersAdapter.getData().get(position).getMember().getId());
                gotoNewActivity(MemberDetailActivity.class, extras);
            }
        });
    }
}
