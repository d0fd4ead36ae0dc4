/*
 * Looks up the blood type text, its image and a summary text in the given source view and assigns
 * them to a BloodResultActivity's fields; unbind nulls them again. No click handlers are bound, so
 * there are no listeners to remove.
 */
package com.elbenia.rili.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.Utils;

public class BloodResultActivity_ViewBinding implements Unbinder {
  private BloodResultActivity target;

  public BloodResultActivity_ViewBinding(BloodResultActivity target, View source) {
    this.target = target;

    target.mBloodType = Utils.findRequiredViewAsType(source, R.id.blood_type, "field 'mBloodType'", TextView.class);
    target.mBloodIv = Utils.findRequiredViewAsType(source, R.id.blood_iv, "field 'mBloodIv'", ImageView.class);
    target.mBloodTatolWord = Utils.findRequiredViewAsType(source, R.id.blood_tatol_word, "field 'mBloodTatolWord'", TextView.class);
  }

  @Override
  public void unbind() {
    BloodResultActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBloodType = null;
    target.mBloodIv = null;
    target.mBloodTatolWord = null;
  }
}
