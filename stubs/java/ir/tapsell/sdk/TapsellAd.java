package ir.tapsell.sdk;

import android.content.Context;

/**
 * Stand-in for a loaded Tapsell interstitial; see Tapsell. Showing it opens and at once closes
 * it, each reported through the main looper.
 */
public class TapsellAd {
    private final String zoneId;

    TapsellAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public void show(Context context, TapsellShowOptions options, final TapsellAdShowListener listener) {
        Tapsell.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(TapsellAd.this);
                listener.onClosed(TapsellAd.this);
            }
        });
    }
}
