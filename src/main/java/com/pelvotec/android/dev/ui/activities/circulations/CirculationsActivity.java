/*
 * Shows a paged, searchable list of media bookings split into Requested, Issued and Overdue tabs,
 * and opens an edit or check-in screen for a chosen booking. The starting tab and an optional copy
 * filter come from the launching intent. Every load goes through getCirculations, which sends the
 * selected tab, current page, search term and copy id to the API. A page-1 response replaces the
 * list and rebuilds the adapter and scroll listener through setDataForCirculationList, while later
 * pages are appended. pageCount, totalPageCount and isHittable are shared by the scroll listener,
 * the callbacks and pageNotLoaded so that one next-page request runs at a time.
 */
package com.pelvotec.android.dev.ui.activities.circulations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.api.ApiResponseJson;
import com.pelvotec.android.dev.ui.activities.BaseActivity;
import com.pelvotec.android.dev.ui.adapters.MediaBookingsExtendedAdapter;
import com.pelvotec.android.dev.util.CustomLoadingDialog;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CirculationsActivity extends BaseActivity
{
    /**
     * Looked up in setToolbar rather than bound with the other views.
     */
    Toolbar toolbar;
    @BindView(R.id.rvBookingList)
    RecyclerView rvBookingList;
    @BindView(R.id.layoutCirculations)
    LinearLayout layoutCirculations;
    @BindView(R.id.btnAddCirculation)
    ImageView btnAddCirculation;
    @BindView(R.id.tabLayoutCurculations)
    TabLayout tabLayout;
    @BindView(R.id.txtEmptyState)
    TextView txtEmptyState;
    @BindView(R.id.search)
    SearchView searchView;

    LinearLayoutManager mLayoutManager;
    /**
     * Rows currently shown. A page-1 load replaces this list, and later pages are added to the
     * same list before the adapter is notified.
     */
    List<JsonObject> mediaBookings;
    MediaBookingsExtendedAdapter mediaBookingsAdapter;
    /**
     * 1-based number of the last requested page. Every tab change, search and RESULT_OK return
     * resets it to 1, and pageNotLoaded moves it back when a later page fails.
     */
    int pageCount = 1;
    /**
     * Read from the server's paging data on each page-1 load. The scroll listener stops requesting
     * pages once pageCount reaches it.
     */
    int totalPageCount = 0;
    /**
     * Gate for next-page requests. It is cleared when one is sent and set again when that page
     * loads or fails; on page 1 it is true only if paging holds next_url.
     */
    boolean isHittable = false;
    /**
     * Created only by the scroll listener, so it exists whenever the pageCount > 1 branch
     * dismisses it.
     */
    Snackbar snackbar;
    /**
     * Tab value sent to the API, always one of "Requested", "Issued" or "Overdue".
     */
    String selectedTab = "Requested";
    /**
     * Current search filter; null means no filter.
     */
    String term = null;

    /**
     * Intent status, used only to choose the starting tab; "" when absent.
     */
    private String status = "";
    /**
     * Intent copy id, sent with every request; "" when absent.
     */
    private String copyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circulations);

        // Views must be bound before the next two calls use them. setToolbar runs first because it
        // reads the intent extras that initializations needs to pick a tab.
        ButterKnife.bind(this);

        setToolbar();
        initializations();
    }

    public void setToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        });

        // Started without a request code, so returning from check-out does not reload this list.
        btnAddCirculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CirculationsActivity.this, CheckOutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
        // Must run before initializations, whose switch reads status; a null status there would
        // throw.
        fetchDataFromIntent();
    }

    /**
     * Turns a missing "status_name" or "copy_id" extra into "", so the switch on status and the
     * request never see null.
     */
    private void fetchDataFromIntent()
    {
        String statusName = getIntent().getStringExtra("status_name");
        this.status = statusName == null ? "" : statusName;

        String p_copyId = getIntent().getStringExtra("copy_id");
        this.copyId = p_copyId != null ? p_copyId : "";
    }

    public void initializations() {
        loadingDialog = new CustomLoadingDialog(this);
        mLayoutManager = new LinearLayoutManager(this);
        // A long press on the list opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(rvBookingList);

        //Tab Layout
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Requests));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Issued));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Overdue));

        // Tabs are added first, so positions 1 and 2 exist. The listener is added after this
        // switch, so selecting a tab here sends no request; the first load at the end of this
        // method relies on selectedTab.
        switch (status) {
            case "Issued":
                selectedTab = "Issued";
                tabLayout.getTabAt(1).select();
                tabLayout.setSelected(true);
                break;
            case "Overdue":
                selectedTab = "Overdue";
                tabLayout.getTabAt(2).select();
                tabLayout.setSelected(true);
                break;
            default:
                selectedTab = "Requested";
                // The first added tab is already selected by default, so only the indicator is
                // moved to position 0.
                tabLayout.setScrollPosition(0, 0f, true);
                tabLayout.setSelected(true);
                break;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 gives "Issued" and 2 gives "Overdue"; any other position gives
                // "Requested".
                int pos = tab.getPosition();

                if(pos == 1)
                    selectedTab = "Issued";
                else if(pos == 2)
                    selectedTab = "Overdue";
                else
                    selectedTab = "Requested";

                // Resetting to page 1 makes the new tab's first page replace the list instead of
                // being appended to it.
                pageCount = 1;
                getCirculations(true, term);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Opens the search expanded and focused so typing can start at once.
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The term is stored so that later tab switches and result reloads keep the
                // filter. A new search starts again from page 1.
                term = s;
                pageCount = 1;
                getCirculations(true, term);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only clearing the text reloads; other edits wait for submit. For example,
                // deleting the last letter of a term resets term to null and reloads page 1
                // without a filter.
                if(s == null || s.isEmpty()) {
                    term = null;
                    pageCount = 1;
                    getCirculations(true, term);
                }
                return true;
            }
        });

        // First load, with term still null and selectedTab set by the switch above.
        getCirculations(true, term);
    }

    /**
     * Requests one page for selectedTab, pageCount, term and copyId. The term parameter shadows
     * the field, and callers pass the field. showAlert is true for full reloads, which show the
     * blocking dialog, and false for scroll loads, which show the snackbar instead.
     */
    public void getCirculations(boolean showAlert, String term)
    {
        if(showAlert)
            loadingDialog.show();
        Call<ApiResponseJson> circulationResponse = ApiProvider.getApiClient(true,true).getCirculations(selectedTab, pageCount, term, copyId);
        circulationResponse.enqueue(new Callback<ApiResponseJson>() {
            @Override
            public void onResponse(Call<ApiResponseJson> call, Response<ApiResponseJson> response) {
                // The dialog is closed on every response. An unsuccessful HTTP code leaves the
                // list unchanged and shows no message; a next page is asked for again on the next
                // scroll.
                loadingDialog.cancel();
                if(response.isSuccessful()) {

                    Type listType = new TypeToken<List<JsonObject>>(){}.getType();
                    // After a scroll pageCount is 2 or more, so records are appended. For example,
                    // 10 records on page 2 after 20 rows make 30. Page 1 rebuilds everything.
                    if(pageCount > 1) {
                        // Reopens the gate without rechecking next_url. The pageCount <
                        // totalPageCount check in the scroll listener is what stops paging at the
                        // last page.
                        isHittable = true;
                        JsonObject data = response.body().getData();
                        List<JsonObject> records = new Gson().fromJson(data.get("records"), listType);
                        mediaBookings.addAll(records);
                        mediaBookingsAdapter.notifyDataSetChanged();
                        snackbar.dismiss();
                        loadingDialog.cancel();
                    } else {
                        JsonObject data = response.body().getData();
                        mediaBookings = new Gson().fromJson(data.get("records"), listType);

                        //Get total page count..
                        totalPageCount = data.get("paging").getAsJsonObject().get("count").getAsInt();

                        //Get next page check..
                        isHittable = data.get("paging").getAsJsonObject().has("next_url");

                        // Rebuilds the adapter over the new list, since the old adapter holds the
                        // replaced one.
                        setDataForCirculationList();
                        loadingDialog.cancel();
                    }
                } else {
                    pageNotLoaded();
                }
            }

            @Override
            public void onFailure(Call<ApiResponseJson> call, Throwable t) {
                loadingDialog.cancel();
                // Only a request that got no HTTP response ends up here and shows a message.
                Toast.makeText(CirculationsActivity.this, "Failed to load circulations. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                Log.e("AppLog", "Failed to load circulations", t);
                pageNotLoaded();
            }
        });
    }

    /** A next page that did not load is asked for again on the next scroll. */
    private void pageNotLoaded()
    {
        // Page 1 is never rolled back, so a failed first load leaves the previous list and gate
        // unchanged. For example, if page 3 fails, pageCount goes back to 2 and the next scroll
        // asks for page 3 again.
        if(pageCount > 1) {
            pageCount--;
            isHittable = true;
        }
    }

    /**
     * Runs after each page-1 load. It switches between the empty-state text and the list, builds a
     * fresh adapter with the row menu handler, and attaches the scroll listener that loads further
     * pages.
     */
    public void setDataForCirculationList()
    {
        // A null list counts as empty, the same as a list with no rows.
        if(mediaBookings != null && !mediaBookings.isEmpty()) {
            txtEmptyState.setVisibility(View.GONE);
            rvBookingList.setVisibility(View.VISIBLE);
        }
        else {
            txtEmptyState.setVisibility(View.VISIBLE);
            rvBookingList.setVisibility(View.GONE);
        }

        rvBookingList.setLayoutManager(mLayoutManager);
        mediaBookingsAdapter = new MediaBookingsExtendedAdapter(mediaBookings, CirculationsActivity.this);
        // A child click reads the row's MediaBooking status to choose which popup the
        // imgContextMenu icon opens.
        mediaBookingsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JsonObject mediaBookingObject = mediaBookingsAdapter.getItem(position).getAsJsonObject("MediaBooking");
                String status = mediaBookingObject.get("status").getAsString();
                ImageView img = view.findViewById(R.id.imgContextMenu);

                // A booking that is neither Issued nor Overdue gets only Edit. Issued and Overdue
                // bookings get the check-in menu, with both Check-in and Edit.
                if (!status.equals("Issued") && !status.equals("Overdue")) {
                    ContextThemeWrapper ctw = new ContextThemeWrapper(CirculationsActivity.this, R.style.PopupMenu);
                    // Clicks on other child views fall through this switch and do nothing.
                    switch (view.getId()) {
                        case R.id.imgContextMenu:
                            PopupMenu popupMenu = new PopupMenu(ctw, img);
                            popupMenu.inflate(R.menu.circulation_context_menu);
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.contextMenuEdit:
                                            openBooking(position, EditCirculationActivity.class);
                                            break;
                                    }
                                    return false;
                                }
                            });
                            popupMenu.show();
                            break;
                    }
                } else {
                    ContextThemeWrapper ctw = new ContextThemeWrapper(CirculationsActivity.this, R.style.PopupMenu);
                    switch (view.getId()) {
                        case R.id.imgContextMenu:
                            PopupMenu popupMenu = new PopupMenu(ctw, img);
                            popupMenu.inflate(R.menu.circulation_context_menu_checkin);
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.contextMenuCheckIn:
                                            openBooking(position, CheckInActivity.class);
                                            break;
                                        case R.id.contextMenuCheckInEdit:
                                            openBooking(position, EditCirculationActivity.class);
                                            break;

                                    }
                                    return false;
                                }
                            });
                            popupMenu.show();
                            break;
                    }
                }
            }
        });
        rvBookingList.setAdapter(mediaBookingsAdapter);

        //RecyclerView Scroll Listener
        rvBookingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 2 px can trigger a page load.
                if (dy > 2) {
                    // One past the last visible position. For example, first visible position 15
                    // with 5 children gives 20, which reaches an item count of 20 at the end of
                    // the list.
                    int lastVisibleItem = mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition();
                    int totalItems = mLayoutManager.getItemCount();
                    if(lastVisibleItem >= totalItems && pageCount < totalPageCount && isHittable) {
                        // Advanced before the call so getCirculations asks for the next page.
                        // pageNotLoaded moves it back on failure.
                        pageCount++;

                        snackbar = Snackbar.make(layoutCirculations,"Loading...", Snackbar.LENGTH_LONG);
                        snackbar.show();

                        getCirculations(false, term);
                        // Blocks further scroll loads until the callback or pageNotLoaded opens
                        // the gate again.
                        isHittable = false;
                    }
                }
            }
        });

    }

    /**
     * Sends the selected row as JSON in the "jsonData" extra and starts the screen with request
     * code 1, so a RESULT_OK return reloads the list.
     */
    private void openBooking(int position, Class<?> activity)
    {
        JsonObject selectedItem = mediaBookingsAdapter.getItem(position);
        Intent intent = new Intent(CirculationsActivity.this, activity);
        intent.putExtra("jsonData", new Gson().toJson(selectedItem));

        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.circulation_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.contextMenuCheckIn:
                return true;
            case R.id.contextMenuEdit:
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 with RESULT_OK reloads, from page 1 with the current tab and term. A
        // cancelled screen leaves the list as it was.
        if (requestCode == 1) {
            if(resultCode == RESULT_OK) {
                pageCount = 1;
                getCirculations(true, term);
            }
        }
    }
}
