package common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.LorriLor.VideoSlideshow.App;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.Locale;
import java.util.Random;

import common.listener.OnViewClickListener;

/**
 * The app's general helpers: click hook-ups, string and display helpers, image loads through Glide,
 * network state, folders, media scans and the store and share intents.
 */
public class ImageLoader {

    /**
     * One shared generator for every randomInt call.
     */
    private static final Random RANDOM = new Random();

    private ImageLoader() {
    }

    /**
     * Hooks a view up to a click callback. The touch listener only gives the press feedback (it
     * dims the view while pressed and lets the touch go on); the click listener then calls back,
     * so a tap and performClick() both reach the callback once. The event passed is null.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setOnViewClick(View view, final OnViewClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            // Alpha is restored on both release and cancel, so a gesture taken over by a scrolling
            // parent does not leave the view dimmed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            // Returning false lets the view handle the touch itself, which is what fires the click
            // listener below.
            return false;
        });
        // Setting a click listener also makes the view clickable, so it gets the whole gesture.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTouch(v, null);
            }
        });
    }

    public static boolean isEmpty(String text) {
        // A string of only whitespace counts as empty.
        return text == null || text.trim().isEmpty();
    }

    /** The country of the device locale, e.g. "US"; the fallback for the country looked up online. */
    public static String getDefaultLocale() {
        return Locale.getDefault().getCountry();
    }

    /** True when the device language is Vietnamese. Needs no Context (GlobalDef's static fields use it). */
    public static boolean isVietnamese() {
        // The language code is compared without regard to case.
        return "vi".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** A random number from min (inclusive) to max (exclusive). */
    public static int randomInt(int min, int max) {
        // An empty or reversed range returns min instead of reaching nextInt, which throws on a
        // bound of 0 or less. randomInt(2, 5) gives 2, 3 or 4.
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }

    /** The key the content server is asked with: this app's package name. */
    public static String getAppKey() {
        // Uses the application context, so it works from any screen.
        return App.getContext().getPackageName();
    }

    /** The Android release the device runs, for the feedback mail. */
    public static String getVersionInfo() {
        return Build.VERSION.RELEASE;
    }

    // ---------------------------------------------------------------- images (Glide)

    public static void loadImage(Context context, ImageView imageView, int drawableRes) {
        Glide.with(context).load(drawableRes).into(imageView);
    }

    /** A file path, an http(s) url or an asset uri (file:///android_asset/...). */
    public static void loadImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes, int cornerRadius) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes)
                        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, cornerRadius))))
                .into(imageView);
    }

    /** A down-sampled, centre-cropped load of a photo or video frame, size by size pixels. */
    public static void loadImage(Context context, ImageView imageView, File file, int size) {
        Glide.with(context).load(file)
                .apply(new RequestOptions().override(size, size).centerCrop())
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, File file, int size, int cornerRadius) {
        Glide.with(context).load(file)
                .apply(new RequestOptions().override(size, size)
                        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, cornerRadius))))
                .into(imageView);
    }

    // ---------------------------------------------------------------- display

    public static DisplayMetrics getDisplayMetrics() {
        // These are system-wide metrics, which need no Context.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void setBackgroundColorRes(View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    // ---------------------------------------------------------------- network and gates

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // This is the connected state of the active network only; it does not prove the internet
        // is reachable.
        return info != null && info.isConnected();
    }

    /**
     * Whether an interstitial may be asked for now: only when the device is online. The ad layer
     * then says whether one was shown.
     */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }

    // ---------------------------------------------------------------- files and media

    public static void createFolder(String path) {
        if (isEmpty(path)) {
            return;
        }
        File folder = new File(path);
        if (!folder.exists()) {
            // This creates missing parent folders too. A failure is not reported.
            folder.mkdirs();
        }
    }

    /** Adds a saved file to the media store so galleries and players list it. */
    public static void scanFile(Context context, String path) {
        // The application context keeps the scan from holding an activity. Null MIME types let the
        // scanner go by file extension.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static void scanFiles(Context context, String[] paths) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    // ---------------------------------------------------------------- store and share intents

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(context, intent);
    }

    /** Opens the app's Play Store page, or the web page when no store app is installed. */
    public static void openPlayStore(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            // Throws ActivityNotFoundException when no app handles market: links, which sends the
            // user to the web page.
            startActivity(context, market);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openDeveloperPage(Context context, String developerName) {
        // A store search by publisher name.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName));
        try {
            startActivity(context, market);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/developer?id=" + developerName);
        }
    }

    public static void shareApp(Activity activity, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser is shown even when a default share app is set.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void shareText(Activity activity, String text, boolean withChooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(withChooser ? Intent.createChooser(intent, null) : intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
