package com.dallelor.commonLibs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.pm.PackageInfoCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for intents, dialogs, dates, sizes and the package info.
 */
public class IntentHelper {

    private static final String STORE_WEB_PAGE = "https://play.google.com/store/apps/details?id=";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network; it and a network that is still connecting both count as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.0 gives 20.0 px. The result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter on each call keeps this usable from any thread, as SimpleDateFormat is
        // not thread-safe. Day and month names follow the device locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long time, String pattern) {
        // time is milliseconds since the epoch, shown in the default time zone.
        return formatDate(new Date(time), pattern);
    }

    /**
     * The day only, e.g. "Sunday, 14 Dec 2025", for a list's date header.
     */
    public static String formatDate(long time) {
        return formatDate(time, "EEEE, dd MMM yyyy");
    }

    /**
     * Width and height of the display in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The sizes follow the current orientation, so width and height swap on rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 load no extra parts such as activities or signatures.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    public static long getVersionCode(Context context) {
        // The long version code where the platform has one, the int versionCode below that.
        return PackageInfoCompat.getLongVersionCode(getPackageInfo(context));
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Every descendant of root, at any depth, whose tag equals the given one.
     */
    public static List<View> getViewsByTag(ViewGroup root, Object tag) {
        List<View> views = new ArrayList<>();
        // Depth-first: a parent's match comes before its descendants' matches. root itself is not
        // tested, and a null tag throws.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (tag.equals(child.getTag())) {
                views.add(child);
            }
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }
        }
        return views;
    }

    /**
     * The config's start message: a web address is opened, any other text is shown as a toast.
     */
    public static void handleStartValue(Activity activity, String value) {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            openUrl(activity, value);
        } else {
            Toast.makeText(activity, value, Toast.LENGTH_LONG).show();
        }
    }

    public static void hideSystemUi(Activity activity) {
        // Sticky immersive: a swipe from the edge shows the bars briefly, and they hide again with
        // no call here.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUi(Activity activity) {
        // Clears all three flags set by hideSystemUi.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A direct media stream that the player plays: a path ending in .m3u8, .mpd, .mp4 or .ts.
     */
    public static boolean isStreamUri(Uri uri) {
        String path = uri.getPath();
        // Only the path is tested, so ".m3u8" inside a query does not count. Lower-casing makes
        // "/live/a.M3U8" match.
        return path != null && path.toLowerCase(Locale.ROOT).matches(".*\\.(m3u8|mpd|mp4|ts)");
    }

    /**
     * The store app's details page of the package, or the web store page when no store app is
     * installed.
     */
    public static void openStoreLink(Context context, String packageName) {
        try {
            // The catch covers only a missing store app; other failures propagate.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, STORE_WEB_PAGE + packageName);
        }
    }

    public static void openStorePage(Context context) {
        openStoreLink(context, context.getPackageName());
    }

    public static void openUrl(Context context, String url) {
        // Needs an Activity context, since no FLAG_ACTIVITY_NEW_TASK is added. Throws
        // ActivityNotFoundException when nothing handles the address.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static int parseInt(String value, int fallback) {
        try {
            // Null, blank and out-of-range text all give the fallback, as parseInt throws
            // NumberFormatException for each. A leading + or - is accepted.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        // SENDTO with a mailto address limits the choice to mail apps.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body));
    }

    /**
     * Shares the app's name and its web store link through the share chooser.
     */
    public static void shareApp(Activity activity) {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, name)
                .putExtra(Intent.EXTRA_TEXT, name + " " + STORE_WEB_PAGE + activity.getPackageName());
        // The app name is also the chooser's title.
        activity.startActivity(Intent.createChooser(intent, name));
    }

    /**
     * Every button calls the listener with its DialogInterface.BUTTON_* value; a null label leaves
     * that button out.
     */
    public static void showDialog(Activity activity, String title, String message, String positive,
                                  String negative, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, listener);
        }
        builder.show();
    }
}
