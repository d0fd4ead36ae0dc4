/*
 * Sets its layout params so its height matches a picture's proportions at a given or existing
 * width, taking the picture size directly or from an ImageInfo.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.imagepipeline.image.ImageInfo;

/**
 * An image view of a fixed width whose height follows the picture's proportions.
 */
public class FitWidthImageView extends ImageView {

    public FitWidthImageView(Context context) {
        super(context);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the view for a picture of width x height; the default height when either is unknown.
     */
    public void setDefheight(int defaultHeight, int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Scales from the width already in the layout params: width 300 for a 600 x 400 picture
        // gives 300 * 400 / 600 = 200; a zero or negative dimension picks defaultHeight.
        params.height = width > 0 && height > 0 ? params.width * height / width : defaultHeight;
        setLayoutParams(params);
    }

    /**
     * width for a picture of pictureWidth x pictureHeight.
     */
    public void setFitSize(int width, int pictureWidth, int pictureHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        // Integer division: width 300 for a 1000 x 333 picture gives 99.
        params.height = width * pictureHeight / pictureWidth;
        setLayoutParams(params);
    }

    public void setInfoHeight(int defaultHeight, ImageInfo info) {
        // The ImageInfo can be the one UiUtils.displayImageWithListener hands its listener on
        // success.
        setDefheight(defaultHeight, info.getWidth(), info.getHeight());
    }
}
