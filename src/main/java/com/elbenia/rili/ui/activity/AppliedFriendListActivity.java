/*
 * Shows a list of Friends objects handed over by the launching intent. goToPage packs the list,
 * onCreate unpacks it before the base class sets up, and initAdapter wraps it in an
 * AppliedFriendsListAdapter. Paging, pull-to-refresh and item clicks are turned off or left empty,
 * so the screen shows only what was passed in. Each time the activity stops, it calls into the IM
 * kit's contact object and only logs the outcome.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.AppliedFriendsListAdapter;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.ViewUtils;

import java.util.ArrayList;

public class AppliedFriendListActivity extends BaseListActivity {
    private ArrayList<Friends> mFriends = new ArrayList<Friends>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything the base onCreate calls already sees the
        // intent's list rather than the empty initial one. It is null if the activity was started
        // without the extra.
        mFriends = getIntent().getParcelableArrayListExtra("extra_parcel");
        super.onCreate(savedInstanceState);
        ViewUtils.setBackgroundResource(mBodyLay, R.drawable.content_bg);
        mListView.getRefreshableView().setDivider(null);
    }

    @Override
    protected void initAdapter() {
        // Builds the adapter only once, so later calls keep the first list.
        if (mAdapter == null) {
            mAdapter = new AppliedFriendsListAdapter(this, mFriends);
        }
    }

    @Override
    protected void initTitleView(RelativeLayout parent) {
        View header = mInflater.inflate(R.layout.title_has_back_btn, null);
        // Full width, with the height taken from the header_height dimension.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) mResources.getDimension(R.dimen.header_height));
        if (header != null) {
            header.setBackgroundResource(R.drawable.title_bg);
            TextView title = (TextView) header.findViewById(R.id.title_txt);
            title.setText(R.string.new_friends);

            header.findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    goBack();
                }
            });

            parent.addView(header, params);
        }
    }

    @Override
    protected void getData() {
        refreshViewByType(0);
    }

    @Override
    protected void getNextData() {

    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Pull-to-refresh is disabled, since the data comes only from the intent.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected AbsListView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only when leaving for good. The callback only logs progress,
        // success, or the error code and text.
        AppServices.getInstance().getIMKit().s().b(new IWxCallback() {

            @Override
            public void onSuccess(Object... results) {
                LogUtils.log("---> IM syncContacts onSuccess");
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.log("---> IM syncContacts onProgress = " + progress);
            }

            @Override
            public void onError(int code, String info) {
                LogUtils.log("---> login syncContacts error,error code = " + code
                        + "   description = " + info);
            }
        });
    }

    /**
     * Puts the list under extra_parcel, the key onCreate reads back.
     */
    public static void goToPage(Context c, ArrayList<Friends> friends) {
        Intent intent = new Intent(c, AppliedFriendListActivity.class);
        intent.putParcelableArrayListExtra("extra_parcel", friends);
        c.startActivity(intent);
    }
}
