/*
 * Robolectric tests for MsettingActivity and for what the list screen shows afterwards. Each test
 * reads and writes the "settings" preferences directly, either presetting values before opening
 * the screen or clicking its radios, seek bar, swatches and reset button, then opens MsmsActivity
 * to see the stored font, size and colours applied. Fonts are compared by the suffix of their
 * family name.
 */
package com.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.doubleeaglesoft.kordishsongstext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the fonts that the other screens take from it. */
@RunWith(RobolectricTestRunner.class)
public class MsettingActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static MsettingActivity openSettings() {
        return Robolectric.buildActivity(MsettingActivity.class).setup().visible().get();
    }

    private static MsmsActivity openList() {
        // With no extras the list opens on category 1; idling lets its rows bind before they are
        // read.
        MsmsActivity list = Robolectric.buildActivity(MsmsActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static String fontOf(Typeface typeface) {
        // The shadow records the family name the typeface was built from; the tests match its
        // ending, f1 to f5.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void fontRadioStoresItsNumberAndTheListsShowThatFont() {
        MsettingActivity settings = openSettings();
        ((RadioButton) settings.findViewById(R.id.radio2)).performClick();
        // The stored number is the radio's index plus one: radio2 stores 3.
        assertEquals(3, prefs.getInt("sheklefont", 0));

        MsmsActivity list = openList();
        assertTrue(fontOf(((TextView) list.findViewById(R.id.textView1)).getTypeface()).endsWith("f3"));
        RecyclerView rows = list.findViewById(R.id.rvItems);
        TextView row = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        // The first row's title uses the same font as the screen title.
        assertTrue(fontOf(row.getTypeface()).endsWith("f3"));
    }

    @Test
    public void storedFontPicksItsRadioAndAnUnknownOneFallsBackToTheFirst() {
        prefs.edit().putInt("sheklefont", 5).apply();
        // A stored 5 checks radio4, again index plus one.
        assertTrue(((RadioButton) openSettings().findViewById(R.id.radio4)).isChecked());
        assertTrue(fontOf(FontHelper.loadTypeface(RuntimeEnvironment.getApplication())).endsWith("f5"));

        prefs.edit().putInt("sheklefont", 9).apply();
        // 9 has no radio, so radio0 is checked and the first font is loaded.
        assertTrue(((RadioButton) openSettings().findViewById(R.id.radio0)).isChecked());
        assertTrue(fontOf(FontHelper.loadTypeface(RuntimeEnvironment.getApplication())).endsWith("f1"));
    }

    @Test
    public void releasedSeekBarStoresTheSizeAndZeroAsOne() {
        MsettingActivity settings = openSettings();
        SeekBar seekBar = settings.findViewById(R.id.seekBar1);
        // With no "fontsize" saved the bar starts at the default size.
        assertEquals(AppConfig.defaultFontSize, seekBar.getProgress());

        seekBar.setProgress(0);
        // Only the release callback stores the size, so setProgress alone would save nothing; a
        // progress of 0 is stored as 1.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(1, prefs.getInt("fontsize", 0));

        seekBar.setProgress(27);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(27, prefs.getInt("fontsize", 0));
        // Releasing also updates the size label next to the bar.
        assertEquals("27", ((TextView) settings.findViewById(R.id.txtsize)).getText().toString());

        RecyclerView rows = openList().findViewById(R.id.rvItems);
        TextView row = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        // getTextSize returns pixels, so dividing by scaledDensity turns it back into sp for
        // comparison with the stored 27.
        assertEquals(27f, row.getTextSize() / row.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void swatchesStoreTheirColoursAndTheListsShowThem() {
        MsettingActivity settings = openSettings();
        // Swatches are found by tags holding their ARGB hex string, the same value that is then
        // stored as an int.
        settings.getWindow().getDecorView().findViewWithTag("#FF3F51B5").performClick();
        assertEquals("Colour saved", ShadowToast.getTextOfLatestToast());
        settings.getWindow().getDecorView().findViewWithTag("#FFFFF8E1").performClick();
        assertEquals(0xFF3F51B5, prefs.getInt("ColorBar", 0));
        assertEquals(0xFFFFF8E1, prefs.getInt("ColorBackground", 0));

        MsmsActivity list = openList();
        assertEquals(0xFF3F51B5, ((ColorDrawable) list.findViewById(R.id.TiTle).getBackground()).getColor());
        assertEquals(0xFFFFF8E1, ((ColorDrawable) list.findViewById(R.id.MainParentView).getBackground()).getColor());
    }

    @Test
    public void resetRestoresTheFirstFontAndTheDefaultSize() {
        // Both values are preset to non-defaults so the reset visibly changes each one.
        prefs.edit().putInt("sheklefont", 4).putInt("fontsize", 40).apply();
        MsettingActivity settings = openSettings();
        settings.findViewById(R.id.btnpishfarz).performClick();

        assertEquals(1, prefs.getInt("sheklefont", 0));
        assertEquals(AppConfig.defaultFontSize, prefs.getInt("fontsize", 0));
        assertEquals("Defaults restored", ShadowToast.getTextOfLatestToast());
        assertTrue(fontOf(FontHelper.getTypeface(settings)).endsWith("f1"));
        assertTrue(((RadioButton) settings.findViewById(R.id.radio0)).isChecked());
        assertEquals(AppConfig.defaultFontSize, ((SeekBar) settings.findViewById(R.id.seekBar1)).getProgress());
        // Reset also updates the radio, the seek bar and the size label on the open screen, not
        // only the stored values.
        assertEquals(String.valueOf(AppConfig.defaultFontSize), ((TextView) settings.findViewById(R.id.txtsize)).getText().toString());
    }
}
