/*
 * Binds LifeNumberActivity's header, life number text, line texts, LineNumView image, empty and
 * normal layouts and scroll view. It also wires the back icon, the click-to-see text and the
 * see-line text to the activity's onViewClicked. Each clickable view is found untyped, cast into
 * its field, kept in a field here and given a debouncing listener that passes the clicked view
 * along. unbind nulls the activity's fields and then removes the three listeners; calling it twice
 * throws.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;
import com.elbenia.rili.widget.LineNumView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LifeNumberActivity_ViewBinding implements Unbinder {
  private LifeNumberActivity target;

  /**
   * Held here so that unbind can still reach the back view's listener after mGoBack in the
   * activity has been nulled.
   */
  private View goBackView;

  private View clickSeeTvView;

  private View seeLineTvView;

  public LifeNumberActivity_ViewBinding(final LifeNumberActivity target, View source) {
    this.target = target;

    View view;
    // If go_back is missing or is not an ImageView, construction fails with an exception naming
    // mGoBack and onViewClicked.
    view = Utils.findRequiredView(source, R.id.go_back, "field 'mGoBack' and method 'onViewClicked'");
    target.mGoBack = Utils.castView(view, R.id.go_back, "field 'mGoBack'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners share one handler, so the passed view is the only thing that tells
        // the three sources apart.
        target.onViewClicked(v);
      }
    });
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mLifeNumberTv = Utils.findRequiredViewAsType(source, R.id.life_number_tv, "field 'mLifeNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_see_tv, "field 'mClickSeeTv' and method 'onViewClicked'");
    target.mClickSeeTv = Utils.castView(view, R.id.click_see_tv, "field 'mClickSeeTv'", TextView.class);
    clickSeeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLineOneTv = Utils.findRequiredViewAsType(source, R.id.line_one_tv, "field 'mLineOneTv'", TextView.class);
    target.mLineTwoTv = Utils.findRequiredViewAsType(source, R.id.line_two_tv, "field 'mLineTwoTv'", TextView.class);
    target.mLineThreeTv = Utils.findRequiredViewAsType(source, R.id.line_three_tv, "field 'mLineThreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_line_tv, "field 'mSeeLineTv' and method 'onViewClicked'");
    target.mSeeLineTv = Utils.castView(view, R.id.see_line_tv, "field 'mSeeLineTv'", TextView.class);
    seeLineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view at life_number_image must be a LineNumView, or the typed lookup throws.
    target.mlifeNumberImage = Utils.findRequiredViewAsType(source, R.id.life_number_image, "field 'mlifeNumberImage'", LineNumView.class);
    // line_empty_rl and line_normal_ll are both required lookups, so the layout must contain each
    // of them.
    target.mLineEmptyRl = Utils.findRequiredViewAsType(source, R.id.line_empty_rl, "field 'mLineEmptyRl'", RelativeLayout.class);
    target.mLineNormalLl = Utils.findRequiredViewAsType(source, R.id.line_normal_ll, "field 'mLineNormalLl'", LinearLayout.class);
    target.mLineFourTv = Utils.findRequiredViewAsType(source, R.id.line_four_tv, "field 'mLineFourTv'", TextView.class);
    target.mNormalSl = Utils.findRequiredViewAsType(source, R.id.normal_sl, "field 'mNormalSl'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so a repeated call sees null and throws.
    LifeNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoBack = null;
    target.mTitleTxt = null;
    target.mLifeNumberTv = null;
    target.mClickSeeTv = null;
    target.mLineOneTv = null;
    target.mLineTwoTv = null;
    target.mLineThreeTv = null;
    target.mSeeLineTv = null;
    target.mlifeNumberImage = null;
    target.mLineEmptyRl = null;
    target.mLineNormalLl = null;
    target.mLineFourTv = null;
    target.mNormalSl = null;

    // Listener removal comes after the fields are nulled. The views stored in this binding are
    // separate references and are still set at this point.
    goBackView.setOnClickListener(null);
    goBackView = null;
    clickSeeTvView.setOnClickListener(null);
    clickSeeTvView = null;
    seeLineTvView.setOnClickListener(null);
    seeLineTvView = null;
  }
}
