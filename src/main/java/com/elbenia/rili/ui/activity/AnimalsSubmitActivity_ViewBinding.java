/*
 * Binds AnimalsSubmitActivity's feature text, feature container and pay confirm button. Clicks on
 * the container and the button go to the activity's onViewClicked with the clicked view. Both
 * clickable views are also kept here so that unbind can remove their listeners, and unbind throws
 * if it is run twice.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnimalsSubmitActivity_ViewBinding implements Unbinder {
  private AnimalsSubmitActivity target;

  private View featureLlayView;

  private View payConfirmView;

  public AnimalsSubmitActivity_ViewBinding(final AnimalsSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mFeatureContent = Utils.findRequiredViewAsType(source, R.id.feature_content_tv, "field 'mFeatureContent'", TextView.class);
    // The container is found as a plain view and then cast to LinearLayout, so one reference
    // serves as the activity field, the listener owner and the stored view.
    view = Utils.findRequiredView(source, R.id.feature_container, "field 'mFeatureLlay' and method 'onViewClicked'");
    target.mFeatureLlay = Utils.castView(view, R.id.feature_container, "field 'mFeatureLlay'", LinearLayout.class);
    featureLlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same handler, and the passed view is what tells them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_confirm_btn, "field 'mPayConfirm' and method 'onViewClicked'");
    target.mPayConfirm = Utils.castView(view, R.id.pay_confirm_btn, "field 'mPayConfirm'", TextView.class);
    payConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnimalsSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeatureContent = null;
    target.mFeatureLlay = null;
    target.mPayConfirm = null;

    // Removing the listeners breaks the path from these views back to the captured activity.
    featureLlayView.setOnClickListener(null);
    featureLlayView = null;
    payConfirmView.setOnClickListener(null);
    payConfirmView = null;
  }
}
