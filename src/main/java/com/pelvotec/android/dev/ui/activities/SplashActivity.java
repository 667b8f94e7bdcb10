/*
 * Shows the splash layout and, after a two-second delay, routes the user using values read from
 * preferences in onCreate. An empty auth token or a zero expiry leads to login. With no chosen
 * library, a library list request starts through SelectLibraryServices. Otherwise the dashboard
 * opens if the stored expiry still lies in the future; if not, every preference is cleared and
 * login opens. The delayed task uses the values captured at creation, not fresh reads.
 */
package com.pelvotec.android.dev.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.pelvotec.android.dev.R;
import com.pelvotec.android.dev.model.userlibrary.UserLibrariesModel;
import com.pelvotec.android.dev.ui.activities.services.SelectLibraryServices;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds before the routing task runs.
     */
    private static int SPLASH_TIME_OUT = 2000;

    String authToken;
    String selecetedLibraryId;
    int timeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        authToken = Prefs.getString("auth", "");
        // Expiry is stored in seconds since the epoch; the default 0 is treated as "not logged in"
        // below.
        timeStamp = Prefs.getInt("expired", 0);
        selecetedLibraryId = Prefs.getString("libraryId", "");

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (authToken.equals("") || timeStamp == 0) {
                    Intent intent = new Intent(SplashActivity.this, LogInActivity.class);
                    startActivity(intent);
                    finish();
                } else if (selecetedLibraryId.equals("")) {
                    // This branch does not finish the activity; the next step is left to the
                    // service it is handed.
                    SelectLibraryServices service = new SelectLibraryServices(SplashActivity.this);
                    service.getUserLibraryList();
                } else {
                    if (stayLogin()) {
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // An expired session clears every saved value, including the token and
                        // library id, before returning to login.
                        Prefs.clear();
                        Intent intent = new Intent(SplashActivity.this, LogInActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * True only when the stored expiry is strictly later than now. The 1000L literal makes the
     * multiplication long: 1700000000 seconds gives 1700000000000 ms, which would overflow as an
     * int.
     */
    public boolean stayLogin() {

        long milliSeconds = timeStamp * 1000L;

        Date date = new Date(milliSeconds);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar now = Calendar.getInstance();

        return calendar.compareTo(now) > 0;
    }

    /**
     * Saves the id, name and JSON of the first library in the response, then opens the dashboard;
     * data must hold at least one entry for get(0).
     */
    private void callDashBoard(UserLibrariesModel userLibrariesModel) {
        Prefs.putString("libraryId", userLibrariesModel.getData().get(0).getLibrary().getId());
        Prefs.putString("libraryName", userLibrariesModel.getData().get(0).getLibrary().getName());
        String jsonLibInformation = new Gson().toJson(userLibrariesModel.getData().get(0));
        Prefs.putString("libraryResponse", jsonLibInformation);

        gotoNewActivity(DashboardActivity.class);
    }

}
