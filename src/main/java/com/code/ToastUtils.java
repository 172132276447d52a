/*
 * Public helpers that look up a string resource and show it as a long toast anchored near the top.
 * The three public methods differ only in their parameters. Each one passes the resource string
 * unchanged to the same private showMessage, which skips a null context and ignores toast errors.
 */
package com.code;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {


    public static void showToast(Context context, int resId) {
        String text = context.getResources().getString(resId);
        showMessage(context,  text);
    }

    /**
     * The text shown is the resource string as is.
     */
    public static void showToastIndexed(Context context, int resId, int index) {
        String text = context.getResources().getString(resId);
        showMessage(context,  text);
    }

    /**
     * The text shown is the resource string as is.
     */
    public static void showToastPositioned(Context context,int resId,  int position) {
        String text = context.getResources().getString(resId);
        showMessage(context,  text);
    }

    private static void showMessage(Context context, String message) {
        if (context != null) {
            try{
            // Built with fixed text, then replaced by the real message before it is shown.
            Toast toast = Toast.makeText(context, "message", Toast.LENGTH_LONG);
            toast.setText(message);
            // Top gravity with a 250-pixel vertical offset.
            toast.setGravity(Gravity.TOP, 0, 250);
            toast.show();
            }catch (Exception ignored){

            }
        }
    }


}
