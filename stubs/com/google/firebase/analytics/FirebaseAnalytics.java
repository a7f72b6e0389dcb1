// Stand-in for Firebase Analytics (no registry serves it): one instance per app that only keeps the
// collection switch; nothing is collected or sent.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // The switch is only kept here, while Firebase persists it across sessions.
        this.collectionEnabled = enabled;
    }
}
