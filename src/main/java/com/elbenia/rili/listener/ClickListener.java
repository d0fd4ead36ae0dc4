/*
 * A subclass may override any level. One that does not call super stops the chain there, and
 * handleClick does nothing by default.
 */
package com.elbenia.rili.listener;

import android.view.View;

/**
 * A click, handed on under the three names the screens override: onViewClick → onSingleClick →
 * handleClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        handleClick(v);
    }

    public void handleClick(View v) {
    }
}
