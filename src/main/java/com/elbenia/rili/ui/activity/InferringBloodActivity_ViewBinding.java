/*
 * Attaches click listeners to three views of InferringBloodActivity's layout without binding any
 * fields. Each click is forwarded to the activity's onViewClicked together with the clicked view.
 * The three views are kept here only so that unbind can remove those listeners.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InferringBloodActivity_ViewBinding implements Unbinder {
  private InferringBloodActivity target;

  private View tabIvView;

  private View checkResultIvView;

  private View thirdClickView;

  public InferringBloodActivity_ViewBinding(final InferringBloodActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tab_iv, "method 'onViewClicked'");
    tabIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_result_iv, "method 'onViewClicked'");
    checkResultIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up by a literal numeric id rather than an R.id name, so the lookup
    // depends on that exact id existing in source's hierarchy.
    view = Utils.findRequiredView(source, 2131297057, "method 'onViewClicked'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // With no activity fields to null afterwards, the field is checked and cleared directly
    // instead of through a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its captured reference to the activity.
    tabIvView.setOnClickListener(null);
    tabIvView = null;
    checkResultIvView.setOnClickListener(null);
    checkResultIvView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
