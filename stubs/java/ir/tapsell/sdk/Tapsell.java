package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tapsell ad SDK, which no registry serves: only the members this app calls. It
 * serves no real ads; it answers through the main looper as the SDK would, so that the app's
 * code runs.
 */
public final class Tapsell {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Tapsell() {
    }

    public static void initialize(Context context, TapsellConfiguration configuration, String key) {
    }

    /** Answers onAdAvailable with a new ad for the zone. */
    public static void requestAd(Context context, final String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdAvailable(new TapsellAd(zoneId));
            }
        });
    }
}
