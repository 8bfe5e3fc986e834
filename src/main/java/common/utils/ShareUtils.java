/*
 * Builds intents that share a saved media file or open a mail draft. Each file share turns the
 * path into a FileProvider content uri under the authority packageName + ".provider" and grants
 * the receiving app read access to it. A share aimed at one package falls back to that package's
 * store page through ImageLoader.openPlayStore when nothing handles it. The other shares open the
 * system chooser. The single instance holds no state.
 */
package common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import common.util.ImageLoader;

/**
 * Share intents for the saved video or MP3 (content:// uris from the app's FileProvider) and the
 * feedback mail.
 */
public class ShareUtils {

    public enum MediaType {
        TYPE_VIDEO, TYPE_AUDIO
    }

    private static ShareUtils instance;

    /**
     * The instance is made on the first call; synchronized, so concurrent first calls still share
     * one instance.
     */
    public static synchronized ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /** Opens a mail app addressed to {@code to}; throws ActivityNotFoundException when none is installed. */
    public void sendEmail(Activity activity, String[] to, String subject, String body) {
        // The bare mailto: uri with ACTION_SENDTO lets only mail apps answer, and the recipients
        // travel as the array in EXTRA_EMAIL, not in the uri.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }

    /** Shares the video straight to one app; when it is not installed, opens its store page. */
    public void shareVideoToApp(Activity activity, String packageName, String path) {
        shareToApp(activity, packageName, path, "video/*");
    }

    public void shareAudioToApp(Activity activity, String packageName, String path) {
        shareToApp(activity, packageName, path, "audio/*");
    }

    /** Shares through the device's default SMS/MMS app. */
    public void shareViaMessage(Activity activity, String path, MediaType type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == MediaType.TYPE_VIDEO ? "video/*" : "audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_APP_MESSAGING);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public void shareVideoFile(Activity activity, String path) {
        shareWithChooser(activity, path, "video/*");
    }

    public void shareAudioFile(Activity activity, String path) {
        shareWithChooser(activity, path, "audio/*");
    }

    private void shareToApp(Activity activity, String packageName, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // Limits the send to one app, so startActivity throws ActivityNotFoundException when that
        // app is absent or accepts no stream of this type; the catch then opens its store page.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ImageLoader.openPlayStore(activity, packageName);
        }
    }

    private void shareWithChooser(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private Uri uriFor(Activity activity, String path) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider, and the authority has to equal the one the provider is
        // declared under.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
    }
}
