/*
 * A plain ImageView subclass with the code and XML constructors and no added behaviour; UiUtils
 * image methods take it like any ImageView.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that UiUtils loads pictures into by address.
 */
public class YSRLDraweeView extends ImageView {

    public YSRLDraweeView(Context context) {
        super(context);
    }

    public YSRLDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
