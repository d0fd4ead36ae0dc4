/*
 * Resizes its own layout params to a fixed height and a width scaled from a picture's aspect
 * ratio.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image view of a given height whose width keeps the picture's proportions.
 */
public class FitImageView extends ImageView {

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * height for a picture of pictureWidth x pictureHeight.
     */
    public void setFitSize(int height, int pictureWidth, int pictureHeight) {
        // Needs layout params, so call once the view has them from inflation or its parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        // Integer division: height 200 for a 300 x 400 picture gives 200 * 300 / 400 = 150.
        params.width = height * pictureWidth / pictureHeight;
        setLayoutParams(params);
    }
}
