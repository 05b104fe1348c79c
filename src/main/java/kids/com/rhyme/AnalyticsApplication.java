/*
 * Keeps the running Application in a static field so that static getters can hand screens a Google
 * Analytics tracker and a Firebase Analytics instance. The getters only work after onCreate has
 * stored that instance. The Google tracker is built once and then reused, while the Firebase
 * instance is looked up again on every call.
 */
package kids.com.rhyme;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application: gives the screens their analytics trackers.
 */
public class AnalyticsApplication extends Application {
    /**
     * Placeholder for the Google Analytics tracking id, like the code's YOUR_FB_PLACEMENT_ID.
     */
    private static final String TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private static AnalyticsApplication instance;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters below go through this field, so it must be set before any screen asks
        // for a tracker.
        instance = this;
    }

    /**
     * The tracker is created on the first call and the same one is returned afterwards;
     * synchronized stops two threads from both seeing null and building two trackers.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (instance.tracker == null) {
            instance.tracker = GoogleAnalytics.getInstance(instance).newTracker(TRACKING_ID);
        }
        return instance.tracker;
    }

    public static FirebaseAnalytics getFirebaseTracker() {
        return FirebaseAnalytics.getInstance(instance);
    }
}
