/*
 * Opens the system's app details settings for this app.
 */
package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The settings item: the system's settings of the app.
 */
class MyActivitySettingsListener implements View.OnClickListener {
    private final MyActivity activity;

    MyActivitySettingsListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The "package" URI carries this app's own package name, so the settings screen opens on
        // this app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
