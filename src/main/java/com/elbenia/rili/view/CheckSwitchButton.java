/*
 * A platform Switch with no added behaviour, built only from layout XML through its single
 * constructor.
 */
package com.elbenia.rili.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch.
 */
public class CheckSwitchButton extends Switch {

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
