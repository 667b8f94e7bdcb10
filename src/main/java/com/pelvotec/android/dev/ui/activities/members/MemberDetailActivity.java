/*
 * Shows one member's details and media bookings, loaded from the API by the id in the launching
 * intent. onCreate binds views and wires the toolbar and edit button, then initializeViewWithData
 * starts the fetch. The response callback stores the parsed Member and booking list in fields, and
 * renderView reads them to fill the text views and the bookings list. Tapping a booking opens the
 * circulations screen for that copy. The edit button opens the member form, and an OK result from
 * it triggers a fresh fetch.
 */
package com.pelvotec.android.dev.ui.activities.members;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponseJson;
import com.pelvotec.android.dev.model.member.Member;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.activities.MembersActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CirculationsActivity;
import com.pelvotec.android.dev.ui.adapters.MediaBookingsAdapter;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberDetailActivity extends BaseActivity {
    @BindView(R.id.rvMediaBookings)
    RecyclerView rvMediaBookings;
    @BindView(R.id.btnEditMember)
    TextView btnEditMember;

    /**
     * Set only in the fetch callback, just before renderView reads it.
     */
    Member member;
    /**
     * Read from the "id" extra; also handed to the member form as "memberId" so it edits the same
     * record.
     */
    String memberId;
    List<JsonObject> mediaBookings;
    MediaBookingsAdapter mediaBookingsAdapter;
    String title;
    Toolbar toolbar;
    @BindView(R.id.txtDetailActivityTitle)
    TextView txtActivityTitle;
    @BindView(R.id.txtMemberName)
    TextView txtMemberName;
    @BindView(R.id.txtMemberNo)
    TextView txtMemberNo;
    @BindView(R.id.txtEmail)
    TextView txtEmail;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtMemberType)
    TextView txtMemberType;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.txtIsLoginAllowed)
    TextView txtIsLoginAllowed;
    @BindView(R.id.txtBookingQuota)
    TextView txtBookingQuota;
    @BindView(R.id.txtRemark)
    TextView txtRemark;
    /**
     * Recreated on every initializeViewWithData call and attached to the list in renderView.
     */
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_detail);

        ButterKnife.bind(this);

        // setToolbar also wires btnEditMember, so it must run after ButterKnife.bind has filled
        // that field.
        setToolbar();

        Bundle bundle = getIntent().getExtras();
        // Without extras memberId stays null and no fetch runs, so the views keep their layout
        // contents.
        if (bundle != null) {
            memberId = bundle.getString("id");
            initializeViewWithData();
        }
    }

    /**
     * Runs on first load and again after the edit form returns RESULT_OK.
     */
    public void initializeViewWithData() {
        mLayoutManager = new LinearLayoutManager(this);
        getMember(true);
    }

    public void getMember(boolean showDialog) {
        // A new dialog replaces the field on every call; when showDialog is false the cancel calls
        // below act on a dialog that was never shown.
        loadingDialog = new CustomLoadingDialog(this);

        if (showDialog)
            loadingDialog.show();

        ApiProvider.getApiClient(true, true).
                getMember(memberId).enqueue(new Callback<ApiResponseJson>() {
            @Override
            public void onResponse(Call<ApiResponseJson> call, Response<ApiResponseJson> response) {
                loadingDialog.cancel();
                // A non-2xx status or a false result leaves the screen unchanged; the dialog was
                // already cancelled at the top of the callback.
                if (response.isSuccessful()) {
                    if (response.body().getResult()) {
                        JsonObject data = response.body().getData();

                        JsonObject jsonObject = data.getAsJsonObject("Member");
                        member = new Gson().fromJson(jsonObject, Member.class);

                        // The anonymous TypeToken subclass captures the generic List<JsonObject>
                        // type, so Gson builds a list whose elements stay JsonObject.
                        Type listType = new TypeToken<List<JsonObject>>() {
                        }.getType();
                        // Each booking stays raw JSON; the click handler in renderView reads its
                        // nested "MediaBooking" object.
                        mediaBookings = new Gson().fromJson(data.get("MediaBooking"), listType);

                        renderView();
                        loadingDialog.cancel();
                    } else {
                        loadingDialog.cancel();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponseJson> call, Throwable t) {
                loadingDialog.cancel();
            }
        });
    }

    public void renderView() {
        txtMemberName.setText(member.getName());
        // For example, member number 42 shows as "No# 42".
        txtMemberNo.setText("No# " + member.getMember_no());
        // Visibility is set in both branches, so a re-render after an edit that adds an email
        // shows the row again.
        if ((member.getEmail() == null) || member.getEmail().isEmpty()) {
            txtEmail.setVisibility(View.GONE);
        } else {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setText(member.getEmail());
        }
        txtPhone.setText(member.getPhone());
        txtAddress.setText(member.getAddress());
        txtMemberType.setText(member.getType());
        txtStatus.setText(member.getStatus());
        txtBalance.setText(member.getBalance());
        // Only a null quota becomes "Auto"; any other value, empty included, is shown as is.
        txtBookingQuota.setText(member.getBooking_quota() == null ? "Auto" : member.getBooking_quota());
        txtRemark.setText(member.getRemark());
        // Three outcomes: flag "1" with no user id gives "Invited", flag "1" with a user id gives
        // "Joined", and any other flag gives "No".
        txtIsLoginAllowed.setText(member.getIs_login_allowed().equals("1") ?
                (member.getUser_id() == null ? "Invited" : "Joined") : "No");

        // A new adapter replaces the old one on each render, so a re-fetch shows the fresh booking
        // list.
        mediaBookingsAdapter = new MediaBookingsAdapter(mediaBookings, MemberDetailActivity.this);
        rvMediaBookings.setLayoutManager(mLayoutManager);
        rvMediaBookings.setAdapter(mediaBookingsAdapter);

        mediaBookingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(MemberDetailActivity.this, CirculationsActivity.class);
                // Both extras come from the adapter's current data at the tapped position, read as
                // strings from the booking's nested MediaBooking object.
                i.putExtra("status_name", mediaBookingsAdapter.getData().get(position)
                        .getAsJsonObject("MediaBooking").get("status").getAsString());

                i.putExtra("copy_id", mediaBookingsAdapter.getData().get(position)
                        .getAsJsonObject("MediaBooking").get("media_copy_id").getAsString());
                startActivity(i);
            }
        });
    }

    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberDetailActivity.this.finish();
                MemberDetailActivity.this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        // Opens the form with request code 1, which onActivityResult matches to refresh this
        // screen.
        btnEditMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MemberDetailActivity.this, MemberFormActivity.class);
                i.putExtra("memberId", memberId);
                startActivityForResult(i, 1);
                MemberDetailActivity.this.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK re-fetches; a cancelled edit leaves the shown data as it
        // was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initializeViewWithData();
            }
        }
    }

    /**
     * Back goes to backToNewActivity with the members list class, without calling the default back
     * handling.
     */
    public void onBackPressed() {
        backToNewActivity(MembersActivity.class);
    }
}
