package ir.tapsell.sdk;

import android.content.Context;

/** Stand-in for the Tapsell SDK's start options; see Tapsell. */
public class TapsellConfiguration {
    public TapsellConfiguration(Context context) {
    }
}
