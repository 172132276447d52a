/*
 * Lets the user choose one of six asset typefaces, a text size and the title bar and background
 * colors, and saves each choice in the SharedPreferences file named by R.string.pref_settings. The
 * keys are "sheklefont", "fontsize", "ColorBar" and "ColorBackground". onCreate binds the views,
 * marks the controls from the saved values and attaches listeners that write new values. onResume
 * reads the saved colors, the FontHelper typeface and the size back onto the sample views. A reset
 * button writes font 1 and AppConfig.defaultFontSize and redraws the controls at once.
 */
package com.code;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.doubleeaglesoft.kordishsongstext.R;

public class MsettingActivity extends Activity {
    /**
     * The six font choices, in order; each button's position plus one is the number stored under
     * "sheklefont".
     */
    RadioButton radioFont0, radioFont1, radioFont2, radioFont3, radioFont4, radioFont5;
    SeekBar fontSizeSeekBar;
    TextView fontSizeText, sampleText2, sampleText3, sampleText4, sampleText5, sampleText6;
    /**
     * Assigned in onCreate; every listener and onResume reads it, so none of them may run before
     * that assignment.
     */
    SharedPreferences settingsPrefs;

    /**
     * All six radio buttons share this listener. It writes the number of the checked button and
     * then reloads FontHelper, so later getTypeface calls return the new font. For example, when
     * radioFont2 is checked, 3 is stored.
     */
    View.OnClickListener fontChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One editor serves every branch, and each matching branch applies its own write.
            SharedPreferences.Editor editor = settingsPrefs.edit();
            if (radioFont0.isChecked()) {
                editor.putInt("sheklefont", 1).apply();
                FontHelper.loadTypeface(getApplicationContext());
            }
            if (radioFont1.isChecked()) {
                editor.putInt("sheklefont", 2).apply();
                FontHelper.loadTypeface(getApplicationContext());
            }
            if (radioFont2.isChecked()) {
                editor.putInt("sheklefont", 3).apply();
                FontHelper.loadTypeface(getApplicationContext());
            }
            if (radioFont3.isChecked()) {
                editor.putInt("sheklefont", 4).apply();
                FontHelper.loadTypeface(getApplicationContext());
            }
            if (radioFont4.isChecked()) {
                editor.putInt("sheklefont", 5).apply();
                FontHelper.loadTypeface(getApplicationContext());
            }
            if (radioFont5.isChecked()) {
                editor.putInt("sheklefont", 6).apply();
                FontHelper.loadTypeface(getApplicationContext());
            }
        }
    };

    /**
     * Parses the clicked view's tag with Color.parseColor, which throws on a tag that is not a
     * color string. The color is only saved here; the layouts change on the next onResume.
     */
    public void ColorBackground(View view) {
        int color = Color.parseColor(view.getTag().toString());
        settingsPrefs.edit().putInt("ColorBackground", color).apply();
        ToastUtils.showToast(getApplicationContext(), R.string.savecolored);
    }

    /**
     * Works like ColorBackground but stores the color under "ColorBar", which onResume uses for
     * the title layout.
     */
    public void ColorBar(View view) {
        int color = Color.parseColor(view.getTag().toString());
        settingsPrefs.edit().putInt("ColorBar", color).apply();
        ToastUtils.showToast(getApplicationContext(), R.string.savecolored);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so these two
        // calls must stay in this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);

        settingsPrefs = getSharedPreferences(getString(R.string.pref_settings), MODE_PRIVATE);

        // TextViews
        sampleText2 = findViewById(R.id.textView2);
        fontSizeText = findViewById(R.id.txtsize);
        sampleText3 = findViewById(R.id.textView3);
        sampleText4 = findViewById(R.id.textView4);
        sampleText5 = findViewById(R.id.textView5);
        sampleText6 = findViewById(R.id.textView6);

        // The label shows the saved size, or AppConfig.defaultFontSize when none has been stored
        // yet.
        fontSizeText.setText(String.valueOf(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize)));

        // RadioButtons
        radioFont0 = findViewById(R.id.radio0);
        // Each button previews its own font, loaded from the asset named f1 to f6, at the saved
        // size; createFromAsset throws if the asset cannot be found.
        radioFont0.setTypeface(Typeface.createFromAsset(getAssets(), "f1"));
        radioFont0.setTextSize(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        radioFont1 = findViewById(R.id.radio1);
        radioFont1.setTypeface(Typeface.createFromAsset(getAssets(), "f2"));
        radioFont1.setTextSize(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        radioFont2 = findViewById(R.id.radio2);
        radioFont2.setTypeface(Typeface.createFromAsset(getAssets(), "f3"));
        radioFont2.setTextSize(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        radioFont3 = findViewById(R.id.radio3);
        radioFont3.setTypeface(Typeface.createFromAsset(getAssets(), "f4"));
        radioFont3.setTextSize(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        radioFont4 = findViewById(R.id.radio4);
        radioFont4.setTypeface(Typeface.createFromAsset(getAssets(), "f5"));
        radioFont4.setTextSize(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        radioFont5 = findViewById(R.id.radio5);
        radioFont5.setTypeface(Typeface.createFromAsset(getAssets(), "f6"));
        radioFont5.setTextSize(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        // Listeners are attached before setChecked below, and setChecked does not fire click
        // listeners, so restoring the selection writes nothing.
        radioFont0.setOnClickListener(fontChangeListener);
        radioFont1.setOnClickListener(fontChangeListener);
        radioFont2.setOnClickListener(fontChangeListener);
        radioFont3.setOnClickListener(fontChangeListener);
        radioFont4.setOnClickListener(fontChangeListener);
        radioFont5.setOnClickListener(fontChangeListener);

        // Mark selected radio
        int selectedFont = settingsPrefs.getInt("sheklefont", 1);
        // Values 2 to 6 check the matching button (4 checks radioFont3). A value of 1 or any
        // unknown value falls to the default and checks radioFont0.
        switch (selectedFont) {
            case 2: radioFont1.setChecked(true); break;
            case 3: radioFont2.setChecked(true); break;
            case 4: radioFont3.setChecked(true); break;
            case 5: radioFont4.setChecked(true); break;
            case 6: radioFont5.setChecked(true); break;
            default: radioFont0.setChecked(true); break;
        }

        // SeekBar
        fontSizeSeekBar = findViewById(R.id.seekBar1);
        // The slider covers 0 to 50. A saved size above 50 is shown at the end of the bar.
        fontSizeSeekBar.setMax(50);
        fontSizeSeekBar.setProgress(settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize));

        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            // Nothing is saved while the thumb is dragged; the label, its size and the preference
            // change only when the touch is released.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = fontSizeSeekBar.getProgress();
                fontSizeText.setText(String.valueOf(progress));
                fontSizeText.setTextSize(progress);
                SharedPreferences.Editor editor = settingsPrefs.edit();
                // Progress 0 is stored as 1, so the saved size is at least 1. The label above
                // still gets the raw progress.
                editor.putInt("fontsize", (progress == 0 ? progress + 1 : progress));
                editor.apply();
            }
        });

        // Restores the font number to 1 and the size to AppConfig.defaultFontSize, then redraws
        // the samples and controls with those values.
        Button btnPishfarz = findViewById(R.id.btnpishfarz);
        btnPishfarz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception in this block is dropped silently, and preference writes that were
                // already applied stay in place.
                try {
                    // Two separate editors are used, and each apply is independent of the other.
                    settingsPrefs.edit().putInt("sheklefont", 1).apply();
                    settingsPrefs.edit().putInt("fontsize", AppConfig.defaultFontSize).apply();
                    ToastUtils.showToast(getApplicationContext(), R.string.toastpishfarz);

                    // بازنشانه فونت‌ها
                    FontHelper.loadTypeface(getApplicationContext());
                    // FontHelper has just been reloaded after font 1 was written, so getTypeface
                    // now returns the first font.
                    sampleText2.setTypeface(FontHelper.getTypeface(getApplicationContext()));
                    fontSizeText.setTypeface(FontHelper.getTypeface(getApplicationContext()));
                    sampleText3.setTypeface(FontHelper.getTypeface(getApplicationContext()));
                    sampleText4.setTypeface(FontHelper.getTypeface(getApplicationContext()));
                    sampleText5.setTypeface(FontHelper.getTypeface(getApplicationContext()));
                    sampleText6.setTypeface(FontHelper.getTypeface(getApplicationContext()));
                    ((Button) findViewById(R.id.btnpishfarz)).setTypeface(FontHelper.getTypeface(getApplicationContext()));

                    // تعیین اندازه فونت‌ها
                    int size = settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize);
                    // The controls show the restored values too.
                    radioFont0.setChecked(true);
                    // A setProgress call from code does not trigger onStopTrackingTouch, so this
                    // does not write "fontsize" a second time.
                    fontSizeSeekBar.setProgress(size);
                    fontSizeText.setText(String.valueOf(size));
                    fontSizeText.setTextSize(size);
                    sampleText2.setTextSize(size);
                    sampleText3.setTextSize(size);
                    sampleText4.setTextSize(size);
                    sampleText5.setTextSize(size);
                    sampleText6.setTextSize(size);
                    ((Button) findViewById(R.id.btnpishfarz)).setTextSize(size);
                    ((TextView) findViewById(R.id.textView1)).setTypeface(FontHelper.getTypeface(getApplicationContext()));
                } catch (Exception ignored) {}
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so colors saved by ColorBar and ColorBackground, and
        // fonts changed elsewhere, appear here.
        LinearLayout MainLayout = findViewById(R.id.TiTle);
        LinearLayout MainParentLayout = findViewById(R.id.MainParentView);

        // When no color has been saved, these fixed defaults are used for the bar and the
        // background.
        MainLayout.setBackgroundColor(settingsPrefs.getInt("ColorBar", Color.parseColor("#FFC74B46")));
        MainParentLayout.setBackgroundColor(settingsPrefs.getInt("ColorBackground", Color.parseColor("#FFeeeeee")));

        // فونت
        sampleText2.setTypeface(FontHelper.getTypeface(getApplicationContext()));
        fontSizeText.setTypeface(FontHelper.getTypeface(getApplicationContext()));
        sampleText3.setTypeface(FontHelper.getTypeface(getApplicationContext()));
        sampleText4.setTypeface(FontHelper.getTypeface(getApplicationContext()));
        sampleText5.setTypeface(FontHelper.getTypeface(getApplicationContext()));
        sampleText6.setTypeface(FontHelper.getTypeface(getApplicationContext()));
        ((Button) findViewById(R.id.btnpishfarz)).setTypeface(FontHelper.getTypeface(getApplicationContext()));

        // سایز
        int fontSize = settingsPrefs.getInt("fontsize", AppConfig.defaultFontSize);
        sampleText2.setTextSize(fontSize);
        fontSizeText.setTextSize(fontSize);
        sampleText3.setTextSize(fontSize);
        sampleText4.setTextSize(fontSize);
        sampleText5.setTextSize(fontSize);
        sampleText6.setTextSize(fontSize);
        ((Button) findViewById(R.id.btnpishfarz)).setTextSize(fontSize);
        ((TextView) findViewById(R.id.textView1)).setTypeface(FontHelper.getTypeface(getApplicationContext()));

        super.onResume();
    }
}
