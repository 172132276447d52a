package ir.tapsell.sdk;

/** Stand-in for the Tapsell SDK's show options; see Tapsell. */
public class TapsellShowOptions {
}
