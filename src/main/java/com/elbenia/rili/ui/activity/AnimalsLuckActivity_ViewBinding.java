/*
 * Binds the views of an AnimalsLuckActivity layout into the activity's fields and sends clicks on
 * three of them to the activity's onViewClicked handlers; unbind undoes all of it. The constructor
 * looks up each view by resource id in the given source view, casts it to the field's type and
 * assigns it, and a required lookup throws if the view is missing or of the wrong type. The three
 * clickable views are also kept in this binding so that unbind can detach their listeners. unbind
 * may be called once; after that the binding holds nothing.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;
import com.elbenia.rili.widget.FitWidthImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnimalsLuckActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a second unbind call detects that and fails.
   */
  private AnimalsLuckActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can clear their click
   * listeners. The activity's own fields are nulled separately.
   */
  private View contentTotalGoodsBtnView;

  private View reloadView;

  private View closeBtnView;

  public AnimalsLuckActivity_ViewBinding(final AnimalsLuckActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped, cast into its field if one
    // exists, stored in a listener field here and given a listener.
    View view;
    target.mAnimalsTv = Utils.findRequiredViewAsType(source, R.id.animals_tv, "field 'mAnimalsTv'", TextView.class);
    target.mKeyWordTv = Utils.findRequiredViewAsType(source, R.id.key_word_tv, "field 'mKeyWordTv'", TextView.class);
    target.mTooOldLocationTv = Utils.findRequiredViewAsType(source, R.id.too_old_location_tv, "field 'mTooOldLocationTv'", TextView.class);
    target.mLuckStarsTv = Utils.findRequiredViewAsType(source, R.id.luck_stars_tv, "field 'mLuckStarsTv'", TextView.class);
    target.mBadStarsTv = Utils.findRequiredViewAsType(source, R.id.bad_stars_tv, "field 'mBadStarsTv'", TextView.class);
    target.mColorLuckTv = Utils.findRequiredViewAsType(source, R.id.color_luck_tv, "field 'mColorLuckTv'", TextView.class);
    target.mTitleTotalTv = Utils.findRequiredViewAsType(source, R.id.title_total_tv, "field 'mTitleTotalTv'", TextView.class);
    target.mContentTotalTv = Utils.findRequiredViewAsType(source, R.id.content_total_tv, "field 'mContentTotalTv'", TextView.class);
    target.mContentTotalImage = Utils.findRequiredViewAsType(source, R.id.content_total_image, "field 'mContentTotalImage'", FitWidthImageView.class);
    target.mContentTotalGoodsTv = Utils.findRequiredViewAsType(source, R.id.content_total_goods_tv, "field 'mContentTotalGoodsTv'", TextView.class);
    // The description names both the field and the handler, so a failed lookup's message points at
    // both.
    view = Utils.findRequiredView(source, R.id.content_total_goods_btn, "field 'mContentTotalGoodsBtn' and method 'onViewClicked'");
    target.mContentTotalGoodsBtn = Utils.castView(view, R.id.content_total_goods_btn, "field 'mContentTotalGoodsBtn'", TextView.class);
    contentTotalGoodsBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run on the
    // main thread, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because the reload view uses the same handler, and the
        // view is what tells the two apart.
        target.onViewClicked(v);
      }
    });
    target.mTitleFortuneTv = Utils.findRequiredViewAsType(source, R.id.title_fortune_tv, "field 'mTitleFortuneTv'", TextView.class);
    target.mContentFortuneTv = Utils.findRequiredViewAsType(source, R.id.content_fortune_tv, "field 'mContentFortuneTv'", TextView.class);
    target.mTitleCareerTv = Utils.findRequiredViewAsType(source, R.id.title_career_tv, "field 'mTitleCareerTv'", TextView.class);
    target.mContentCareerTv = Utils.findRequiredViewAsType(source, R.id.content_career_tv, "field 'mContentCareerTv'", TextView.class);
    target.mTitleLoveTv = Utils.findRequiredViewAsType(source, R.id.title_love_tv, "field 'mTitleLoveTv'", TextView.class);
    target.mContentLoveTv = Utils.findRequiredViewAsType(source, R.id.content_love_tv, "field 'mContentLoveTv'", TextView.class);
    target.mNormalLay = Utils.findRequiredViewAsType(source, R.id.normal_lay, "field 'mNormalLay'", LinearLayout.class);
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mBadTxt = Utils.findRequiredViewAsType(source, R.id.bad_txt, "field 'mBadTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload, "field 'mReload' and method 'onViewClicked'");
    target.mReload = Utils.castView(view, R.id.reload, "field 'mReload'", ImageView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mBadLay = Utils.findRequiredView(source, R.id.bad_lay, "field 'mBadLay'");
    // The close button gets a listener but no field in the activity; only this binding keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked overload, unlike the other two listeners, which pass
        // the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled
    // through the copy.
    AnimalsLuckActivity target = this.target;
    // A second unbind finds target already null and throws before it can touch the listener
    // fields, which the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view hierarchy.
    target.mAnimalsTv = null;
    target.mKeyWordTv = null;
    target.mTooOldLocationTv = null;
    target.mLuckStarsTv = null;
    target.mBadStarsTv = null;
    target.mColorLuckTv = null;
    target.mTitleTotalTv = null;
    target.mContentTotalTv = null;
    target.mContentTotalImage = null;
    target.mContentTotalGoodsTv = null;
    target.mContentTotalGoodsBtn = null;
    target.mTitleFortuneTv = null;
    target.mContentFortuneTv = null;
    target.mTitleCareerTv = null;
    target.mContentCareerTv = null;
    target.mTitleLoveTv = null;
    target.mContentLoveTv = null;
    target.mNormalLay = null;
    target.mImgBg = null;
    target.mBadTxt = null;
    target.mReload = null;
    target.mBadLay = null;

    // Each anonymous listener captures the activity, so removing them stops a view that outlives
    // the activity from keeping it reachable.
    contentTotalGoodsBtnView.setOnClickListener(null);
    contentTotalGoodsBtnView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
