/*
 * Supplies the typeface used for title text, loaded from an asset file chosen by the integer
 * "sheklefont" value in the settings preferences, which defaults to 1. getTypeface builds the
 * typeface once and then reuses the cached one. loadTypeface always rebuilds it and replaces the
 * cache. fontFileName turns the setting into an asset name. When reading preferences or loading
 * the asset fails, the default font file is loaded instead and is not cached. The class also holds
 * several fixed two- or one-character strings.
 */
package com.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.doubleeaglesoft.kordishsongstext.R;

final class FontHelper {
    /**
     * Used for setting 1, for unknown settings and as the failure fallback.
     */
    static String defaultFontFile = "f1";

    /**
     * Shared by every caller, so a font built once stays in use until loadTypeface replaces it.
     */
    private static Typeface cachedTypeface;

    static final String chr9 =
            Character.toString ((char)(0xfedf)) +
                    Character.toString ((char)(0xfe8e));
    static final String chr10 =
            Character.toString ((char)(0xfee0)) +
                    Character.toString ((char)(0xfe8e));
    static final String chr11 =
            Character.toString ((char)(0xfefb))  ;
    static final String chr12 =
            Character.toString ((char)(0xfefc)) ;
    static final String chr2 =
            Character.toString ((char)(0x00e1)) +
                    Character.toString ((char)(0x00bb));
    static final String chr3 =
            Character.toString ((char)(0x0090)) +
                    Character.toString ((char)(0x00bb));
    static final String chr4 =
            Character.toString ((char)(0x00d9))  ;
    static final String chr5 =
            Character.toString ((char)(0x00d9))  ;



    public static final Typeface getTypeface(Context context) {

        try {
            SharedPreferences p = context.getSharedPreferences(context.getString(R.string.pref_settings), Context.MODE_PRIVATE);
            // The preference is read on each call, but it only matters while the cache is still
            // empty.
            if (cachedTypeface == null)
                cachedTypeface = Typeface.createFromAsset(context.getAssets(), fontFileName(p.getInt("sheklefont", 1)));
            return cachedTypeface;
        } catch (Exception ex) {
            // The fallback is not cached, so the next call tries the configured font again.
            return Typeface.createFromAsset(context.getAssets(), defaultFontFile);
        }

    }

    /**
     * Call this after the setting changes: unlike getTypeface it never reuses the cache.
     */
    public static final Typeface loadTypeface(Context context) {
        try {
            SharedPreferences p = context.getSharedPreferences(context.getString(R.string.pref_settings), Context.MODE_PRIVATE);
            cachedTypeface = Typeface.createFromAsset(context.getAssets(), fontFileName(p.getInt("sheklefont", 1)));
            return cachedTypeface;
        } catch (Exception ex) {
            return Typeface.createFromAsset(context.getAssets(), defaultFontFile);
        }
    }

    /**
     * Example: 3 gives "f3", while 0 or 7 falls to the default case and gives defaultFontFile.
     */
    public static String fontFileName(int index) {
        switch (index) {
            case 1:
                return defaultFontFile;
            case 2:
                return "f2";
            case 3:
                return "f3";
            case 4:
                return "f4";
            case 5:
                return "f5";
            case 6:
                return "f6";
            default:
                return defaultFontFile;
        }
    }
}
