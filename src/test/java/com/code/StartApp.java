/*
 * Launches one activity under Robolectric and prints its visible text. start picks the class name,
 * builds an explicit intent with typed extras, drives the activity to a visible state and drains
 * the main looper. It then hands the decor view to print, which walks the tree depth-first in
 * child order.
 */
package com.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (README): Robolectric creates the manifest's Application, then this opens the
 * launcher activity resolved from the manifest, or -Dactivity=com.code.X with -Dextras=key=value,...
 * (whole numbers go as int extras), and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = System.getProperty("activity");
        if (name == null) {
            // Resolution runs only when no activity property is given, and the launcher intent is
            // then replaced by an explicit one.
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            name = launcher.activityInfo.name;
        }
        intent = new Intent().setClassName(app, name);
        for (String extra : System.getProperty("extras", "").split(",")) {
            // Limit 2 keeps later equals signs in the value, so "q=a=b" gives key "q" and value
            // "a=b".
            String[] pair = extra.split("=", 2);
            // An empty extras property splits into one empty entry, which is skipped here.
            if (pair.length < 2) continue;
            if (pair[1].matches("-?\\d+")) intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            else intent.putExtra(pair[0], pair[1]);
        }
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().visible().get();
        // Runs tasks posted to the main looper during setup before the text is read.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
