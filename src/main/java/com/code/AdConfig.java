/*
 * Holds two mutable static ad settings: a timeout in seconds and a show interval.
 */
package com.code;

final class AdConfig {
    static int adTimeoutSeconds = 24;
    static int adShowInterval = 4;
}
