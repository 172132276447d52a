package ir.tapsell.sdk;

/** Stand-in for the Tapsell SDK's interstitial request callbacks; see Tapsell. */
public interface TapsellAdRequestListener {
    void onAdAvailable(TapsellAd ad);

    void onError(String error);

    void onExpiring(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();
}
