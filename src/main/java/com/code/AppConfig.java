package com.code;

/**
 * Plain static, non-final fields, so any change is seen by all code in the process.
 */
final class AppConfig {
    /**
     * The text size in sp used while no "fontsize" was saved, and restored by the settings reset.
     */
    static int defaultFontSize = 18;
}
