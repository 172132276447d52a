/*
 * Shows a string resource as a long toast placed near the top of the screen. A null context skips
 * the toast, and any error while building or showing it is ignored.
 */
package com.code;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

final class ToastHelper {


    static void showToast(Context context, int resId) {
        String text = context.getResources().getString(resId);
        showMessage(context,  text);
    }


    private static void showMessage(Context context, String text) {
        if (context != null) {
            try{
            // The placeholder text is replaced right away, so the toast shows only the resource
            // string.
            Toast toast = Toast.makeText(context, "message", Toast.LENGTH_LONG);
            toast.setText(text);
            // Anchored at the top with a 250-pixel downward offset.
            toast.setGravity(Gravity.TOP, 0, 250);
            toast.show();
            }catch (Exception ignored){

            }
        }
    }
}
