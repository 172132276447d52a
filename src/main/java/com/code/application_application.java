/*
 * Runs once when the process starts. It starts Firebase Analytics, initializes the Tapsell SDK
 * with an app key, and then opens the shared database through DatabaseHolder so the list screens
 * can query it. Failures in the two SDK steps are ignored, so the database setup still runs.
 */
package com.code;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellConfiguration;

public class application_application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        try{FirebaseAnalytics.getInstance(this);}catch (Exception ignored){}

        try{
            Tapsell.initialize(this,
                    new TapsellConfiguration(this),
                    "YOUR_TAPSELL_APP_KEY");
        }catch (Exception ignored){}

        // The application context is passed because DatabaseHolder keeps it in a static field for
        // the life of the process.
        DatabaseHolder.init(getApplicationContext());
    }




}
