package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The settings item: the system's settings of the app.
 */
class MyActivityMenuListener2 implements View.OnClickListener {
    private final MyActivity a;

    MyActivityMenuListener2(MyActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        a.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", a.getPackageName(), null)));
    }
}
