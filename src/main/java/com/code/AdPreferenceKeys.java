/*
 * Holds one mutable static string that serves as a preference key name.
 */
package com.code;

final class AdPreferenceKeys  {
    static String interstitialCounterKey = "interstitial_show_counter_in_app";
}
