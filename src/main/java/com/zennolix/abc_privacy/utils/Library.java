package com.zennolix.abc_privacy.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennolix.abc_privacy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: message boxes, the current date-time text and the network check.
 */
public class Library {

    /**
     * Bold face of the system sans-serif font (Roboto), used for names in the list rows.
     */
    public static Typeface robotoBold = Typeface.create("sans-serif", Typeface.BOLD);

    private Context context;

    public Library(Context context, Constants constants) {
        this.context = context;
    }

    /**
     * True when the device has a connected network.
     */
    public boolean haveNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Now, formatted with Constants.DateTimeFormat, e.g. "24-05-2024 14:05".
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat(Constants.DateTimeFormat, Locale.getDefault()).format(new Date());
    }

    /**
     * Message with one button. It can only be closed with that button.
     */
    public static void messageBox(Context context, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /**
     * Message with a positive and a negative button. It can only be closed with one of them; a
     * null listener just closes it.
     */
    public static void messageBox(Context context, String message, String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
