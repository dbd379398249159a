package launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens another app's store page when the app itself can't be opened (the drawer's signals and
 * strategies apps): the store app, else the given page, else the store's web page.
 */
public abstract class ExternalAppLauncher {
    public static void launch(Activity activity, String packageName, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            String page = url != null && !url.isEmpty() ? url : "https://play.google.com/store/apps/details?id=" + packageName;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        }
    }
}
