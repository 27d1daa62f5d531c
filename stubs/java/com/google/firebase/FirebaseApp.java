/*
 * Stand-in for FirebaseApp of the Firebase SDK (com.google.firebase), which can't be had
 * here: the SDK's work is talking to Google's servers, which can't be reached. Written from
 * aTouch's call (ATouchApp.initFirebase); it only remembers the application context, which
 * the FirebaseMessaging stand-in reads through getInstance()/getApplicationContext().
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application context (as each Robolectric test has) makes a new app.
        if (instance == null || instance.applicationContext != appContext) {
            instance = new FirebaseApp(appContext);
        }
        return instance;
    }

    /** The app made by initializeApp; throws IllegalStateException before that. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
