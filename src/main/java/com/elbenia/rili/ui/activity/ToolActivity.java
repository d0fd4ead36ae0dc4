/*
 * Hosts a ToolViewPagerFragment in R.id.body_fragment, opened at the page given by the
 * "extra_position" extra.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elbenia.rili.R;
import com.elbenia.rili.ui.fragment.ToolViewPagerFragment;

public class ToolActivity extends BaseActivity {

    private ToolViewPagerFragment mToolViewPagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_lay);
        // Defaults to the first page when "extra_position" is absent, as with goToPage here. A
        // recreated screen keeps the pager the manager restored.
        int position = getIntent().getIntExtra("extra_position", 0);
        if (savedInstanceState == null) {
            initViewPagerFragment(position);
        }
    }

    /**
     * Commits with commitAllowingStateLoss, so the commit does not throw if state was already
     * saved. mToolViewPagerFragment is assigned only here, so it stays null on a recreated screen.
     */
    private void initViewPagerFragment(int position) {
        mToolViewPagerFragment = ToolViewPagerFragment.newInstance(position);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.body_fragment, mToolViewPagerFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sends no "extra_position", so the pager opens at page 0.
     */
    public static void goToPage(Context context) {
        Intent intent = new Intent(context, ToolActivity.class);
        context.startActivity(intent);
    }
}
