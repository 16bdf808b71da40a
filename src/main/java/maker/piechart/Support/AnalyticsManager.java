/*
 * Sends screen views and events to Google Analytics through one shared Tracker, and each call also
 * logs what it sends under the tag Chartmaker. The tracker is built lazily on first use from the
 * context that Meta supplies. Meta's context must therefore be set before any method runs, and
 * later calls reuse the same tracker.
 */
package maker.piechart.Support;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import maker.piechart.Meta;

public class AnalyticsManager {
    /**
     * Shared by all three methods; stays null until the first send and is then kept for the life
     * of the process.
     */
    private static Tracker mTracker;



    public static void sendScreen(String screename) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(Meta.getContext());
            mTracker = analytics.newTracker("UA-00000000-0");
        }

        Log.d("Chartmaker", "sendScreen: " + screename);
        // The screen name is stored on the tracker and sent with this hit, and it stays set for
        // later hits from the same tracker.
        mTracker.setScreenName(screename);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendEvent(String category, String event) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(Meta.getContext());
            mTracker = analytics.newTracker("UA-00000000-0");
        }

        Log.d("Chartmaker", "sendEvent: " + category + "-" + event);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(event)
                .build());
    }

    public static void sendEvent(String category, String event, String label) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(Meta.getContext());
            mTracker = analytics.newTracker("UA-00000000-0");
        }

        // The label is sent but not included in the log line.
        Log.d("Chartmaker", "sendEvent: " + category + "-" + event);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(event)
                .setLabel(label)
                .build());
    }
}
