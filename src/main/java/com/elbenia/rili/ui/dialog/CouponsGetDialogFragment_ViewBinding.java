/*
 * Looks up four TextViews by id inside a given root view and stores them in a
 * CouponsGetDialogFragment's fields, then clears those fields again when unbind is called. The
 * constructor binds, unbind releases, and unbind may run only once per instance.
 */
package com.elbenia.rili.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.Utils;

public class CouponsGetDialogFragment_ViewBinding implements Unbinder {
    private CouponsGetDialogFragment target;

    public CouponsGetDialogFragment_ViewBinding(CouponsGetDialogFragment target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTitleTypeTv = Utils.findRequiredViewAsType(source, R.id.title_type_tv, "field 'mTitleTypeTv'", TextView.class);
        target.mTitleTipTv = Utils.findRequiredViewAsType(source, R.id.title_tip_tv, "field 'mTitleTipTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponsGetDialogFragment target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mTitleTypeTv = null;
        target.mTitleTipTv = null;
        target.mPriceTv = null;
    }
}
