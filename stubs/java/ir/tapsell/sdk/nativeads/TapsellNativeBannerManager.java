package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.CacheSize;

/**
 * Stand-in for the Tapsell SDK's native banners; see ir.tapsell.sdk.Tapsell. getAd answers with
 * one new ad id through the main looper, and bindAd shows a plain placeholder ad in the template.
 */
public final class TapsellNativeBannerManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int adCount;

    private TapsellNativeBannerManager() {
    }

    public static void createCache(Context context, String zoneId, CacheSize size) {
    }

    public static void getAd(Context context, final String zoneId, final AdRequestCallback callback) {
        final String adId = zoneId + "-" + (++adCount);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new String[]{adId});
            }
        });
    }

    public static void bindAd(Context context, TapsellNativeBannerViewManager manager, String zoneId, String adId) {
        ((TextView) manager.view).setText("Ad " + adId);
    }

    public static class Builder {
        private ViewGroup parent;
        private int template;

        public Builder setParentView(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setContentViewTemplate(int layout) {
            this.template = layout;
            return this;
        }

        /** Inflates the template into the parent view. */
        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            LayoutInflater.from(context).inflate(template, parent, true);
            return new TapsellNativeBannerViewManager(parent.getChildAt(0));
        }
    }
}
