/*
 * Binds an InferringFragment to its layout: LinearLayouts, TextViews, a divider view and a
 * pull-to-refresh frame are found by id in source and written into the fragment's fields. Only the
 * master-ask layout also gets a click handler, which forwards to target.onViewClicked. The binding
 * keeps that view in masterAskView so that unbind can detach the listener after nulling the
 * fields, and a second unbind throws.
 */
package com.elbenia.rili.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InferringFragment_ViewBinding implements Unbinder {
    private InferringFragment target;

    /**
     * This field is held only so that unbind can still reach the clickable view after the
     * fragment's own field has been nulled.
     */
    private View masterAskView;

    public InferringFragment_ViewBinding(final InferringFragment target, View source) {
        this.target = target;

        target.mHandsLlay = Utils.findRequiredViewAsType(source, R.id.hands_llay, "field 'mHandsLlay'", LinearLayout.class);
        target.mFaceLlay = Utils.findRequiredViewAsType(source, R.id.face_llay, "field 'mFaceLlay'", LinearLayout.class);
        target.mTenYearsFortuneLlay = Utils.findRequiredViewAsType(source, R.id.ten_years_fortune_llay, "field 'mTenYearsFortuneLlay'", LinearLayout.class);
        target.mMasterAugurLlay = Utils.findRequiredViewAsType(source, R.id.master_augur_llay, "field 'mMasterAugurLlay'", LinearLayout.class);
        // One lookup serves both the field and the click method, so its error text names both;
        // castView then checks that the found view is a LinearLayout.
        View masterAskLlay = Utils.findRequiredView(source, R.id.master_ask_llay, "field 'mMasterAskLlay' and method 'onViewClicked'");
        target.mMasterAskLlay = Utils.castView(masterAskLlay, R.id.master_ask_llay, "field 'mMasterAskLlay'", LinearLayout.class);
        masterAskView = masterAskLlay;
        // The debouncing listener drops a click that arrives before it has re-enabled itself after
        // the previous one, so rapid taps reach onViewClicked once.
        masterAskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mTestNameLlay = Utils.findRequiredViewAsType(source, R.id.test_name_llay, "field 'mTestNameLlay'", LinearLayout.class);
        target.mBagLlay = Utils.findRequiredViewAsType(source, R.id.bag_llay, "field 'mBagLlay'", LinearLayout.class);
        target.mGoodItemsLlay = Utils.findRequiredViewAsType(source, R.id.good_items_llay, "field 'mGoodItemsLlay'", LinearLayout.class);
        // mLine is bound as a plain View, so no class check is made for it.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mHands = Utils.findRequiredViewAsType(source, R.id.hands_tv, "field 'mHands'", TextView.class);
        target.mFace = Utils.findRequiredViewAsType(source, R.id.face_tv, "field 'mFace'", TextView.class);
        target.mMasterAugur = Utils.findRequiredViewAsType(source, R.id.master_augur_tv, "field 'mMasterAugur'", TextView.class);
        target.mTestName = Utils.findRequiredViewAsType(source, R.id.test_name_tv, "field 'mTestName'", TextView.class);
    }

    @Override
    public void unbind() {
        InferringFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHandsLlay = null;
        target.mFaceLlay = null;
        target.mTenYearsFortuneLlay = null;
        target.mMasterAugurLlay = null;
        target.mMasterAskLlay = null;
        target.mTestNameLlay = null;
        target.mBagLlay = null;
        target.mGoodItemsLlay = null;
        target.mLine = null;
        target.mPtrFrame = null;
        target.mHands = null;
        target.mFace = null;
        target.mMasterAugur = null;
        target.mTestName = null;

        // The anonymous listener captures target directly, so leaving it attached would keep the
        // fragment reachable from the view even after this.target is null.
        masterAskView.setOnClickListener(null);
        masterAskView = null;
    }
}
