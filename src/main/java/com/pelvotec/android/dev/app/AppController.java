/*
 * Sets up app-wide services once in onCreate: a Picasso singleton that logs failed loads, private
 * Prefs named after the package, ApiProvider and a font override. It then uses activity pause and
 * resume events to detect a return from the background. Each pause starts a 2-second timer that
 * marks the app as backgrounded, and each resume cancels it. If the flag was already set when an
 * activity resumes, appEntered stores showUpdateDialog as true.
 */
package com.pelvotec.android.dev.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pelvotec.android.dev.api.ApiProvider;
import com.pelvotec.android.dev.util.TypefaceUtil;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Application class: sets up Picasso, preferences and fonts,
 * and tracks when the app comes back from the background
 */
public class AppController extends Application {

    /**
     * Starts true so the first activity resumed after launch counts as entering the app. It is
     * written from the timer thread and read on the main thread.
     */
    public boolean wasInBackground = true;

    // Tracking transition of activities inside the application
    // We do this by initiating a timer when activity is paused and cancel it
    // if started again before timeout
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;

    // timeout duration for activity transitions
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;


    /**
     * Only the resumed and paused callbacks act; the others are left empty.
     */
    Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {

            // Must be read before stopActivityTransitionTimer clears the flag, or no entry would
            // ever be seen.
            if (wasInBackground) {
                appEntered();
            }

            stopActivityTransitionTimer();

        }


        @Override
        public void onActivityPaused(Activity activity) {
            // When one activity pauses and the next resumes within 2 seconds, the resume cancels
            // this timer, so moving between screens is not counted as leaving the app.
            startActivityTransitionTimer();
        }


        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }
    };


    @Override
    public void onCreate() {
        super.onCreate();

        Picasso picasso = new Picasso.Builder(this)
                .listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        Log.e("Picasso", "Failed to load image: " + uri, exception);
                    }
                })
                .build();

        // Picasso throws IllegalStateException if a singleton was already set. Catching it lets
        // onCreate go on to the remaining setup.
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException e) {
            Log.w("AppController", "Picasso singleton already set", e);
        }

        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        ApiProvider.init(this);

        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/HelveticaNeue.ttf",
                "fonts/HelveticaNeue.ttf",
                "fonts/HelveticaNeue.ttf");

        // Registered last, so Prefs is already built when appEntered first calls Prefs.putBoolean.
        registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    public void startActivityTransitionTimer() {

        // A new Timer is created for each pause and replaces the field reference.
        this.mActivityTransitionTimer = new Timer();
        this.mActivityTransitionTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread after 2000 ms, not on the main thread.
                AppController.this.wasInBackground = true;
                AppController.this.appExited();
            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask, MAX_ACTIVITY_TRANSITION_TIME_MS);

    }

    public void stopActivityTransitionTimer() {
        // Both fields are still null on the very first resume, before any pause has happened,
        // which is why they are checked.
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        this.wasInBackground = false;
    }

    private void appExited() {


    }

    private void appEntered() {

        // Only sets the flag; whatever shows the dialog reads it elsewhere.
        Prefs.putBoolean("showUpdateDialog", true);

    }

}
