/*
 * Home screen for the library selected earlier. It first shows the library's name and plan from a
 * stored JSON response, then fetches its details from the API to fill the counts, URL, logo and a
 * traffic line chart. onCreate must bind views and create the loading dialog before
 * getLibraryData, because the request shows that dialog at once. The details response is kept in a
 * field, and the library URL goes into preferences, where the share button reads it. Scanning goes
 * through the inherited camera permission check, and onResume triggers the inherited one-shot
 * update check.
 */
package com.pelvotec.android.dev.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.model.librarydetails.UserLibrariesDetailsModel;
import com.pelvotec.android.dev.model.userlibrary.Datum;
import com.pelvotec.android.dev.ui.activities.catalog.CatalogActivity;
import com.pelvotec.android.dev.ui.activities.catalog.SmartAddActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckInActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CheckOutActivity;
import com.pelvotec.android.dev.ui.activities.circulations.CirculationsActivity;
import com.pelvotec.android.dev.util.ConsName;
import com.pelvotec.android.dev.util.CustomLoadingDialog;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends BaseActivity
{

    @BindView(R.id.txtLibraryName)
    TextView txtLibraryName;

    @BindView(R.id.txtLibraryStatus)
    TextView txtLibraryStatus;

    @BindView(R.id.txtTotalTitles)
    TextView txtTotalTitles;

    @BindView(R.id.txtTotalCopies)
    TextView txtTotalCopies;

    @BindView(R.id.txtLibraryUrl)
    TextView txtLibraryUrl;

    @BindView(R.id.btnCatalog)
    LinearLayout btnCatalog;

    @BindView(R.id.btnSmartAdd)
    LinearLayout btnSmartAdd;

    @BindView(R.id.btnScan)
    LinearLayout btnScan;

    @BindView(R.id.btnCheckIn)
    LinearLayout btnCheckIn;

    @BindView(R.id.btnCheckOut)
    LinearLayout btnCheckOut;

    @BindView(R.id.btnRefresh)
    LinearLayout btnRefresh;

    @BindView(R.id.btnMembers)
    LinearLayout btnMembers;

    @BindView(R.id.btnCirculations)
    LinearLayout btnCirculations;

    @BindView(R.id.imgLibraryLogo)
    ImageView imgLibraryLogo;

    /**
     * Traffic chart; it shows the "Loading ..." text until displayChart supplies data.
     */
    @BindView(R.id.chart)
    LineChart chart;

    Toolbar toolbar;
    /**
     * Selected library parsed from the libraryResponse preference; its id keys the details
     * request.
     */
    Datum userLibrariesModel;
    /**
     * An empty model until the details request succeeds. showLibraryDetails and displayChart
     * must only run after it is replaced.
     */
    UserLibrariesDetailsModel userLibrariesDetailsModel;
    private int MY_REQUEST_CODE = 100;
    private int MY_REQUEST__CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the layout set in BaseActivity.onCreate.
        setContentView(R.layout.activity_dash_board);

        // Bind Views
        ButterKnife.bind(this);

        // Intialize loading dialog
        loadingDialog = new CustomLoadingDialog(this);
        userLibrariesDetailsModel = new UserLibrariesDetailsModel();

        // Default Actions
        setToolbar();
        setOnclickListeners();
        getLibraryData();
        // Sets the colour of the no-data text drawn by the chart.
        chart.getPaint(Chart.PAINT_INFO).setColor(Color.WHITE);
        chart.setNoDataText("Loading ...");
        setFirebasePerformance();
    }

    /*================================= Display Chart =========================================*/

    public void displayChart()
    {


        // Initialize Traffic Chart data
        List<Entry> entries = new ArrayList<Entry>();
        int index = 0;
        // One entry per traffic record, with x set to its position and y to its opac_total;
        // records without that key plot as 0. For example [{opac_total:4},{},{opac_total:7}] gives
        // the points (0,4), (1,0) and (2,7).
        for (JsonObject data : userLibrariesDetailsModel.getData().getTrafficStats()) {

            if (data.has("opac_total")) {
                entries.add(new Entry(index, data.get("opac_total").getAsFloat()));
                index++;
            } else {
                entries.add(new Entry(index, 0));
                index++;
            }

        }


        // Initialize Traffic Chart Line Data
        LineDataSet dataSet = new LineDataSet(entries, "");
        // White line and white circles with no value labels or highlight, and the settings below
        // also hide the axes, grid, legend and description.
        dataSet.setLineWidth(3f);
        dataSet.setColor(Color.WHITE);
        dataSet.setDrawValues(false);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setHighlightEnabled(false);
        dataSet.setCircleColor(Color.WHITE);
        dataSet.setCircleRadius(5f);


        chart.setNoDataText("Loading ...");

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);

        chart.setDrawGridBackground(false);
        Description description = chart.getDescription();
        description.setEnabled(false);
        // Fixed offsets replace the chart's automatic ones, so the line spans nearly the whole
        // view.
        chart.setViewPortOffsets(5f, 0, 5, 1);

        LineData data = new LineData(dataSet);

        // setData replaces any earlier data, so a refresh redraws the chart rather than adding to
        // it; invalidate triggers the redraw.
        chart.setData(data);
        chart.invalidate();


    }

    /*================================= Display Chart End =========================================*/


    @Override
    protected void onResume() {
        super.onResume();

        // Now lets connect to the API
        showUpdateDialog();

    }

    /**
     * Method for backbutton in main menu
     */
    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the dashboard is
        // kept and reappears unchanged.
        moveTaskToBack(true);
    }


    public void setToolbar() {
        setSupportActionBar(toolbar);

        ImageView imgSelectLibrary = findViewById(R.id.imgSelectLibrary);
        ImageView txtMenu = findViewById(R.id.txtMenu);
        TextView txtScan = findViewById(R.id.txtScan);
        imgSelectLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // URL stored by the last successful details response; until then it is empty, and
                // sharing sends empty text.
                String shareBody = Prefs.getString(ConsName.Library_url, "");
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "My Library"));

            }

        });
        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu opens with the reverse animation pair.
                backToNewActivity(MenuActivity.class);
            }
        });

        txtScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both scan entries run the same check: the scan screen if the camera is granted,
                // otherwise the permission flow.
                permissionCheck();
            }
        });

        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionCheck();
            }
        });
    }

    /**
     * Reads the selected library from preferences, shows its name and plan and loads its details
     */
    protected void getLibraryData() {

        // Requires the libraryResponse preference to hold a JSON Datum with a library object.
        userLibrariesModel = new Gson().fromJson(Prefs.getString("libraryResponse", ""), Datum.class);
        txtLibraryName.setText(userLibrariesModel.getLibrary().getName());
        txtLibraryStatus.setText(userLibrariesModel.getLibrary().getPlan());
        // Name and plan come from the stored copy at once; everything else waits for the network.
        getUserLibraryDetails();
    }

    /**
     * This method is to open the selected library from API
     */
    public void getUserLibraryDetails() {
        // Shown before the call is queued and cancelled in both callbacks, so it stays up only
        // while the request runs.
        loadingDialog.show();
        // Arguments are the content type, the selected library's id and the stored auth token.
        ApiProvider.getApiClient().getLibraryDetails(
                        "application/json",
                        userLibrariesModel.getLibrary().getId(),
                        Prefs.getString("auth", "")).
                enqueue(new Callback<UserLibrariesDetailsModel>() {
                    @Override
                    public void onResponse(Call<UserLibrariesDetailsModel> call, Response<UserLibrariesDetailsModel> response) {
                        // The dialog is cancelled before the success check, so it also closes on
                        // error responses, which show a message.
                        loadingDialog.cancel();
                        if (response.isSuccessful()) {
                            // Replacing the placeholder model here is what makes
                            // showLibraryDetails and displayChart valid to call.
                            userLibrariesDetailsModel = response.body();
                            // Saved for the share button set up in setToolbar.
                            Prefs.putString(ConsName.Library_url, userLibrariesDetailsModel.getData().getLibrary().getUrl());
                            showLibraryDetails();
                        } else {
                            Toast.makeText(DashboardActivity.this, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserLibrariesDetailsModel> call, Throwable t) {
                        loadingDialog.cancel();
                        Toast.makeText(DashboardActivity.this, "Failed to load dashboard. Please check your connection and try again.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * This method will display the library data on views
     */
    public void showLibraryDetails() {


        // Each count is joined with a label; for example 120 copies shows "120 Copies".
        txtTotalCopies.setText(userLibrariesDetailsModel.getData().getLibrary().getCopiesCount() + " " + "Copies");
        txtTotalTitles.setText(userLibrariesDetailsModel.getData().getLibrary().getTitlesCount() + " " + "Titles");

        txtLibraryUrl.setText(userLibrariesDetailsModel.getData().getLibrary().getUrl());

        // If the user haven't uploaded his logo then set the default logo
        if(userLibrariesDetailsModel.getData().getInstitute().getLogo().contains("pelvotec-logo-tr.png")) {
            // A logo URL containing the default file name is tinted with the primary colour on a
            // transparent background, while an uploaded logo keeps its own colours over a
            // primary-coloured background.
            imgLibraryLogo.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
            imgLibraryLogo.setBackgroundColor(Color.TRANSPARENT);
        }
        else {
            imgLibraryLogo.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            imgLibraryLogo.clearColorFilter();
        }

        // Display the library logo
        Picasso.get().load(userLibrariesDetailsModel.getData().getInstitute().getLogo())
                .placeholder(R.drawable.pelvotec_transparent)
                .error(R.drawable.pelvotec_transparent).into(imgLibraryLogo);

        // The chart is drawn last, from the same response, after the text and the logo request.
        displayChart();
    }

    /**
     * This method contains the list of all onclick fucntions in this class
     */
    public void setOnclickListeners()
    {

        // Tapping the copies count opens the catalog, the same target as btnCatalog.
        txtTotalCopies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(CatalogActivity.class);
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reruns only the details request; the name and plan are not re-read from
                // preferences.
                getUserLibraryDetails();
            }
        });
        btnCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(CatalogActivity.class);
            }
        });
        btnSmartAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(SmartAddActivity.class);
            }
        });

        btnMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNewActivity(MembersActivity.class);
            }
        });

        btnCirculations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         gotoNewActivity(CirculationsActivity.class);
            }
        });

        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike gotoNewActivity, check-in and check-out apply no CLEAR_TOP flag and no
                // same-class guard.
                Intent intent = new Intent(DashboardActivity.this, CheckInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });

        btnCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, CheckOutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }
        });
    }


    /**
     * Creates a trace named test_trace and stops it straight away, so it records a near-zero
     * duration.
     */
    private void setFirebasePerformance() {
        FirebasePerformance firebasePerformance = FirebasePerformance.getInstance();
        Trace t = firebasePerformance.newTrace("test_trace");
        t.start();
        t.stop();

    }
}
