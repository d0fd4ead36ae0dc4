/*
 * Builds one intent for the URL and starts it from the given context: either the app's
 * YSRLWebActivity with the URL in the "extra_url" extra, or a system ACTION_VIEW intent that a
 * browser handles.
 */
package links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elbenia.rili.ui.activity.YSRLWebActivity;

/**
 * Opens a link: inside the app (YSRLWebActivity) or in the phone's browser; newTask when the
 * caller is not a screen of a task.
 */
public class LinkOpener {

    public static void open(String url, Context context, boolean inApp, boolean newTask) {
        Intent intent = inApp ? new Intent(context, YSRLWebActivity.class).putExtra("extra_url", url)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; the caller decides this through newTask.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
