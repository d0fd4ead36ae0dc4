package com.elbenia.rili.ui.activity;

import android.view.View;

/**
 * The login item: signs in, or in as another user.
 */
class MyActivityMenuListener1 implements View.OnClickListener {
    private final MyActivity a;

    MyActivityMenuListener1(MyActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        LoginChooserActivity.goToPage(a);
    }
}
