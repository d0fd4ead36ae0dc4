/*
 * Assigns nine views of a LifeNumberResultActivity layout, mostly TextViews plus two
 * LinearLayouts, to the activity's fields by resource id, and unbind nulls the same nine fields.
 * No listeners are attached, so unbinding only has to clear fields. A missing view or a type
 * mismatch throws from the constructor, and any fields assigned before it stay set.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.Utils;

public class LifeNumberResultActivity_ViewBinding implements Unbinder {
  private LifeNumberResultActivity target;

  public LifeNumberResultActivity_ViewBinding(LifeNumberResultActivity target, View source) {
    this.target = target;

    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mLifeNumberTv = Utils.findRequiredViewAsType(source, R.id.life_number_tv, "field 'mLifeNumberTv'", TextView.class);
    // The symbol fields are read from ids prefixed line_one and line_two, so renaming those ids in
    // the layout requires a matching change here.
    target.mSymbolOneTv = Utils.findRequiredViewAsType(source, R.id.line_one_symbol_tv, "field 'mSymbolOneTv'", TextView.class);
    target.mSymbolTwoTv = Utils.findRequiredViewAsType(source, R.id.line_two_symbol_tv, "field 'mSymbolTwoTv'", TextView.class);
    target.mSymbolLllayout = Utils.findRequiredViewAsType(source, R.id.symbol_ll, "field 'mSymbolLllayout'", LinearLayout.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mLifeLineLl = Utils.findRequiredViewAsType(source, R.id.life_line_ll, "field 'mLifeLineLl'", LinearLayout.class);
    target.mBaZiTitleTv = Utils.findRequiredViewAsType(source, R.id.ba_zi_title_tv, "field 'mBaZiTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeNumberResultActivity target = this.target;
    // Throws if unbind was already called, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so a newly bound field must be added in both
    // places.
    target.mTitleTxt = null;
    target.mTitleTv = null;
    target.mLifeNumberTv = null;
    target.mSymbolOneTv = null;
    target.mSymbolTwoTv = null;
    target.mSymbolLllayout = null;
    target.mContentTv = null;
    target.mLifeLineLl = null;
    target.mBaZiTitleTv = null;
  }
}
