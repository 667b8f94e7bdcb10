/*
 * Lists the libraries returned for the user and stores the one chosen. onCreate fetches the list
 * using the "auth" preference. A successful reply builds the adapter. A tap saves the library's
 * id, name and full entry as JSON in preferences, then opens the dashboard. An empty list hides
 * the recycler and shows the empty view instead.
 */
package com.pelvotec.android.dev.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.userlibrary.UserLibrariesModel;
import com.pelvotec.android.dev.ui.adapters.SelectLibraryAdapter;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pixplicity.easyprefs.library.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectLibraryActivity extends BaseActivity {
    @BindView(R.id.rvUserLibraryList)
    RecyclerView rvUserLibraryList;
    @BindView(R.id.layoutEmptyView)
    LinearLayout layoutEmptyView;
    Toolbar toolbar;


    /**
     * Created in onCreate and cancelled in onDestroy if still showing.
     */
    CustomLoadingDialog loadingDialog;

    SelectLibraryAdapter selectLibraryAdapter;
    UserLibrariesModel userLibrariesModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_library);
        ButterKnife.bind(this);
        loadingDialog = new CustomLoadingDialog(this);

        setToolbar();
        getUserLibraryList();
    }

    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Up closes this screen with a slide animation, whereas back goes to MenuActivity.
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        });
    }


    public void getUserLibraryList() {
        loadingDialog.show();
        // The value stored under "auth" is sent with a JSON content type.
        ApiProvider.getApiClient().getUserLibraries("application/json", Prefs.getString("auth", "")).enqueue(new Callback<UserLibrariesModel>() {
            @Override
            public void onResponse(Call<UserLibrariesModel> call, Response<UserLibrariesModel> response) {
                loadingDialog.cancel();
                // An error reply or a failure only closes the dialog, so neither the list nor the
                // empty view is set.
                if (response.isSuccessful()) {
                    userLibrariesModel = response.body();
                    setLibraryDataList();
                }
            }

            @Override
            public void onFailure(Call<UserLibrariesModel> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    public void setLibraryDataList() {

        // The adapter is rebuilt from scratch on each successful reply.
        selectLibraryAdapter = new SelectLibraryAdapter(userLibrariesModel.getData());
        rvUserLibraryList.setLayoutManager(new LinearLayoutManager(this));
        rvUserLibraryList.setAdapter(selectLibraryAdapter);

        selectLibraryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes userLibrariesModel's list, the same list the adapter was built
                // from, so the two line up only while neither changes.
                Prefs.putString("libraryId",userLibrariesModel.getData().get(position).getLibrary().getId());
                Prefs.putString("libraryName",userLibrariesModel.getData().get(position).getLibrary().getName());
                Prefs.putString("libraryResponse",new Gson().toJson(userLibrariesModel.getData().get(position)));
                // All three preferences are written before moving to DashboardActivity.
                gotoNewActivity(DashboardActivity.class);
            }
        });

        setEmptyView();
    }

    @Override
    public void onBackPressed() {
        // Back goes to MenuActivity rather than only closing this screen.
        backToNewActivity(MenuActivity.class);
    }

    private void setEmptyView() {
        // Exactly one of the list and the empty view is visible: with zero entries the recycler is
        // hidden and the empty view shown.
        rvUserLibraryList.setVisibility(selectLibraryAdapter.getData().size() == 0 ? View.GONE : View.VISIBLE);
        layoutEmptyView.setVisibility(selectLibraryAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed, for example if it closes
        // mid-request, is cancelled here so it does not outlive the screen.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }
}
