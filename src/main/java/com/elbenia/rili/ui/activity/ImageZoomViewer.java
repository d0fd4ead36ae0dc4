/*
 * Full-screen viewer for one picture. The picture is passed under "extra_image", and tapping it
 * leaves the screen.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.UiUtils;

/**
 * Shows one picture (a file path or an address) over the whole screen; a tap closes it.
 */
public class ImageZoomViewer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_zoom_lay);
        ImageView image = (ImageView) findViewById(R.id.image);
        // UiUtils.displayImage is given default_picture as the fallback drawable.
        UiUtils.displayImage(getIntent().getStringExtra("extra_image"), image, R.drawable.default_picture);
        image.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Builds the intent read by onCreate. The extra key must stay the same in both places.
     */
    public static void goToPage(Context context, String image) {
        Intent intent = new Intent(context, ImageZoomViewer.class);
        intent.putExtra("extra_image", image);
        context.startActivity(intent);
    }
}
