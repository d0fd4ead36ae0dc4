/*
 * Binds a LoveLineFragment to five TextViews and one ImageView found by id in source, and unbind
 * nulls those six fields again; calling unbind twice throws IllegalStateException.
 */
package com.elbenia.rili.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.Utils;

public class LoveLineFragment_ViewBinding implements Unbinder {
    private LoveLineFragment target;

    public LoveLineFragment_ViewBinding(LoveLineFragment target, View source) {
        this.target = target;

        target.mYourTextTv = Utils.findRequiredViewAsType(source, R.id.your_text_tv, "field 'mYourTextTv'", TextView.class);
        target.mHerTextTv = Utils.findRequiredViewAsType(source, R.id.her_text_tv, "field 'mHerTextTv'", TextView.class);
        target.mRelationshipTv = Utils.findRequiredViewAsType(source, R.id.relationship_tv, "field 'mRelationshipTv'", TextView.class);
        target.mAnalysisResult = Utils.findRequiredViewAsType(source, R.id.analysis_result, "field 'mAnalysisResult'", TextView.class);
        // This id comes from another package's R class rather than the app's own; the lookup still
        // matches whatever view in source carries that integer id.
        target.mContent = Utils.findRequiredViewAsType(source, com.umeng.umcrash.R.id.content, "field 'mContent'", TextView.class);
        target.mLoveLineIv = Utils.findRequiredViewAsType(source, R.id.love_line_iv, "field 'mLoveLineIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoveLineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.mYourTextTv = null;
        target.mHerTextTv = null;
        target.mRelationshipTv = null;
        target.mAnalysisResult = null;
        target.mContent = null;
        target.mLoveLineIv = null;
    }
}
