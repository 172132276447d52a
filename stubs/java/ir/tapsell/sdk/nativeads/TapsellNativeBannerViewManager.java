package ir.tapsell.sdk.nativeads;

import android.view.View;

/** Stand-in for the Tapsell SDK's holder of an inflated native banner; see TapsellNativeBannerManager. */
public class TapsellNativeBannerViewManager {
    final View view;

    TapsellNativeBannerViewManager(View view) {
        this.view = view;
    }
}
