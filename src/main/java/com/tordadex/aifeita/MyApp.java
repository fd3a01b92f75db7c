/*
 * Stores the application context in onCreate, so MyApp.context is null for any code that runs
 * earlier.
 */
package com.tordadex.aifeita;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds its context for the database and the mac of the device being controlled.
 */
public class MyApp extends Application {
    public static Context context;
    public static String currentMac;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
