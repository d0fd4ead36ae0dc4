/*
 * Simple screen confirming payment; it sets its layout and wires the back button.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbenia.rili.R;

/**
 * Tells the buyer the order is paid.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // The back view uses BackClickListener directly, with no subclass.
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PaySuccessActivity.class));
    }
}
