package ir.tapsell.sdk;

/** Stand-in for the Tapsell SDK's native ad cache sizes; see Tapsell. */
public enum CacheSize {
    SMALL, MEDIUM, LARGE
}
