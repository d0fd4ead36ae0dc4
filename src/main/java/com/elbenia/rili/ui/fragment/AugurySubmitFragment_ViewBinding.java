/*
 * Wires an AugurySubmitFragment to the views of its layout. The constructor finds eight-word and
 * gender TextViews, two LinearLayouts, three RadioButtons with their RadioGroup, and a price
 * TextView by id inside source, and assigns each one to the fragment's field. unbind later nulls
 * all eleven of those fields so that the fragment no longer holds the views. The constructor runs
 * before unbind, and unbind may run only once.
 */
package com.elbenia.rili.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elbenia.rili.R;

import butterknife.internal.Utils;

public class AugurySubmitFragment_ViewBinding implements Unbinder {
    private AugurySubmitFragment target;

    /**
     * Each lookup throws if source has no view with that id or if the view is not of the given
     * class; the quoted field name goes into that error message.
     */
    public AugurySubmitFragment_ViewBinding(AugurySubmitFragment target, View source) {
        this.target = target;

        target.mMyEightWordTv = Utils.findRequiredViewAsType(source, R.id.my_eight_word_tv, "field 'mMyEightWordTv'", TextView.class);
        target.mMyGenderTv = Utils.findRequiredViewAsType(source, R.id.my_gender_tv, "field 'mMyGenderTv'", TextView.class);
        target.mItEightWordTv = Utils.findRequiredViewAsType(source, R.id.it_eight_word_tv, "field 'mItEightWordTv'", TextView.class);
        target.mItGenderTv = Utils.findRequiredViewAsType(source, R.id.it_gender_tv, "field 'mItGenderTv'", TextView.class);
        target.mMarriagedLlay = Utils.findRequiredViewAsType(source, R.id.marriaged_llay, "field 'mMarriagedLlay'", LinearLayout.class);
        target.mNoMarriageNoLover = Utils.findRequiredViewAsType(source, R.id.no_marriage_no_lover, "field 'mNoMarriageNoLover'", RadioButton.class);
        target.mNoMarriageHaveLover = Utils.findRequiredViewAsType(source, R.id.no_marriage_have_lover, "field 'mNoMarriageHaveLover'", RadioButton.class);
        target.mMarriaged = Utils.findRequiredViewAsType(source, R.id.be_marriaged, "field 'mMarriaged'", RadioButton.class);
        target.mRelationshipGroup = Utils.findRequiredViewAsType(source, R.id.relationship_group, "field 'mRelationshipGroup'", RadioGroup.class);
        target.mMarriagePrice = Utils.findRequiredViewAsType(source, R.id.marriage_price, "field 'mMarriagePrice'", TextView.class);
        target.mMarriageLlay = Utils.findRequiredViewAsType(source, R.id.marriage_llay, "field 'mMarriageLlay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AugurySubmitFragment target = this.target;
        // Reading target into a local first lets the method drop the binding's own reference
        // before it nulls the fragment's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyEightWordTv = null;
        target.mMyGenderTv = null;
        target.mItEightWordTv = null;
        target.mItGenderTv = null;
        target.mMarriagedLlay = null;
        target.mNoMarriageNoLover = null;
        target.mNoMarriageHaveLover = null;
        target.mMarriaged = null;
        target.mRelationshipGroup = null;
        target.mMarriagePrice = null;
        target.mMarriageLlay = null;
    }
}
