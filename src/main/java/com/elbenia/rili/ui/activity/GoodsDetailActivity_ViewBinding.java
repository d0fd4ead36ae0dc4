/*
 * Assigns GoodsDetailActivity's price tip text, old price text and the LinearLayout around it from
 * the given source view, and unbind nulls those fields. No view here gets a listener.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.Utils;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    target.mPriceTipTv = Utils.findRequiredViewAsType(source, R.id.price_tip_tv, "field 'mPriceTipTv'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    target.mOldPriceLl = Utils.findRequiredViewAsType(source, R.id.old_price_ll, "field 'mOldPriceLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceTipTv = null;
    target.mOldPrice = null;
    target.mOldPriceLl = null;
  }
}
