package ir.tapsell.sdk;

/** Stand-in for the Tapsell SDK's native ad request callback; see Tapsell. */
public interface AdRequestCallback {
    void onResponse(String[] adIds);

    void onFailed(String error);
}
