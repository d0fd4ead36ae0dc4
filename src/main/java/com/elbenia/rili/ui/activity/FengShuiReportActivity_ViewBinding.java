/*
 * Binds FengShuiReportActivity's time text, close icon, see text and time container. The close
 * icon and the see text are wired to the activity's onViewClicked, which receives the clicked
 * view. Both clickable views are held in this binding so that unbind can clear their listeners
 * after nulling the activity's fields. The view at time_tv must be a TimeTextView, or the typed
 * lookup throws.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;
import com.elbenia.rili.widget.TimeTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FengShuiReportActivity_ViewBinding implements Unbinder {
  private FengShuiReportActivity target;

  private View closeIvView;

  private View seeTvView;

  public FengShuiReportActivity_ViewBinding(final FengShuiReportActivity target, View source) {
    this.target = target;

    View view;
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TimeTextView.class);
    // Found untyped so that the same reference can be cast into mCloseIv and also kept in
    // closeIvView.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_tv, "field 'mSeeTv' and method 'onViewClicked'");
    target.mSeeTv = Utils.castView(view, R.id.see_tv, "field 'mSeeTv'", TextView.class);
    seeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each lookup reads only from source, so binding this container after the clickable views has
    // no effect on them.
    target.mTimeRl = Utils.findRequiredViewAsType(source, R.id.time_rl, "field 'mTimeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FengShuiReportActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mCloseIv = null;
    target.mSeeTv = null;
    target.mTimeRl = null;

    // The listeners hold the target captured in the constructor, so clearing them stops these
    // views from keeping the activity alive.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    seeTvView.setOnClickListener(null);
    seeTvView = null;
  }
}
