package ir.tapsell.sdk;

/** Stand-in for the Tapsell SDK's request options; see Tapsell. */
public class TapsellAdRequestOptions {
}
