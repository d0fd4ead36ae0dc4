/*
 * Hosts the friends list. initUI wires the back button and title, turns the share_btn image into a
 * search button that opens SearchActivity in stranger mode, and adds a FriendsViewPagerFragment
 * into body_fragment.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.fragment.FriendsViewPagerFragment;

public class FriendsActivity extends BaseActivity {

    private FriendsViewPagerFragment mFriendsViewPagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_lay);
        initUI();
    }

    private void initUI() {
        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                goBack();
            }
        });
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.friends_list);
        // The title bar's share_btn slot is reused as the search button with a search icon.
        ImageView searchBtn = (ImageView) findViewById(R.id.share_btn);
        searchBtn.setImageResource(R.drawable.search_purpe);
        searchBtn.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                SearchActivity.goToPage(FriendsActivity.this, SearchActivity.MODE_STRANGER);
            }
        });

        initViewPagerFragment();
    }

    private void initViewPagerFragment() {
        // A new fragment is added on every onCreate; commitAllowingStateLoss commits even if the
        // activity's state has already been saved.
        mFriendsViewPagerFragment = FriendsViewPagerFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.body_fragment, mFriendsViewPagerFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * super is not called, so nothing is written to outState; a recreated activity has no
     * fragments to restore, and initViewPagerFragment adds one fresh fragment instead of a second
     * copy.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, FriendsActivity.class));
    }
}
