/*
 * Shows three tabs of personality text for the current user, each tab a text view whose id sits in
 * TABS. A tab's index in TABS is the tab number passed to CalendarCore.getPersonality.
 * onActivityCreated wires up the back button and the tab clicks, then shows the tab given to
 * newInstance.
 */
package com.elbenia.rili.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.User;
import com.elbenia.rili.core.CalendarCore;

/**
 * The user's personality from the birth time: character, strengths and weaknesses, a tab each.
 */
public class PersonalityFragment extends BaseFragment {
    /**
     * Order matters: position 0 is character, 1 strength and 2 weakness, the numbers that showTab
     * and newInstance use.
     */
    private static final int[] TABS = {R.id.tab_character, R.id.tab_strength, R.id.tab_weakness};

    public static PersonalityFragment newInstance(int tab) {
        PersonalityFragment fragment = new PersonalityFragment();
        Bundle args = new Bundle();
        args.putInt("extra_position", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.personality_fragment, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMainLay.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.goBack();
            }
        });
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            mMainLay.findViewById(TABS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        showTab(getArguments().getInt("extra_position"));
    }

    /**
     * Recolors every tab, purple for the chosen one and gray for the rest, and reloads the text.
     * With no signed-in user, or a birth time of 0, it shows the need_birth string instead.
     */
    private void showTab(int tab) {
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) mMainLay.findViewById(TABS[i])).setTextColor(mResources.getColor(i == tab ? R.color.purple : R.color.gray));
        }
        // The user is read on every switch, so a birth time set in the meantime shows on the next
        // tab tap.
        User user = AppContext.currentUser;
        ((TextView) mMainLay.findViewById(R.id.personality_text)).setText(user == null || user.birthTime == 0
                ? getString(R.string.need_birth)
                : CalendarCore.getPersonality(new DateTime(user.birthTime), user.userSex == User.BOY, tab));
    }
}
