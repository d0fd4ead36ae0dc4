/*
 * Search screen with two modes picked by the "extra_mode" extra. MODE_FRIEND filters a locally
 * held list of friend details, and MODE_STRANGER pages keyword results from the server. Both modes
 * show mFriends through one adapter chosen in initAdapter, which also gathers the IM contact user
 * names and fetches their details into mFriendList. Each edit of the search box strips spaces into
 * mKeyword, then either filters mFriendList into mFriends or resets mPage to 1 and calls getData.
 * getNextData raises mPage so later server pages are appended in order.
 */
package com.elbenia.rili.ui.activity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.FriendsListAdapter;
import com.elbenia.rili.adapter.StrangerListAdapter;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchActivity extends BaseListActivity {

    /**
     * Values for the "extra_mode" extra that goToPage writes and onCreate reads; in initAdapter
     * and the text watcher, any value other than MODE_FRIEND takes the stranger branch.
     */
    public static final int MODE_FRIEND = 1;
    public static final int MODE_STRANGER = 2;

    private int mMode = MODE_FRIEND;

    /**
     * Details of the IM contacts, set by the getFriendsInfos callback in initAdapter; this is the
     * source list that searchFriends filters, and it stays empty until that request succeeds.
     */
    private ArrayList<Friends> mFriendList = new ArrayList<Friends>();
    /**
     * The list the adapter shows: the filtered subset of mFriendList in friend mode, or the
     * accumulated server pages in stranger mode. It is only cleared and refilled in place, never
     * reassigned, because both adapters were built on this instance.
     */
    private ArrayList<Friends> mFriends = new ArrayList<Friends>();
    /**
     * Current search text with every space removed; empty means no results are shown.
     */
    private String mKeyword = "";

    private FriendsController mFriendsController;
    private com.alibaba.mobileim.contact.a contactService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the mode is already set for any override the base class
        // calls during its own onCreate.
        mMode = getIntent().getIntExtra("extra_mode", MODE_FRIEND);
        super.onCreate(savedInstanceState);
        ViewUtils.setBackground(mBodyLay, R.color.white_transparent_45);

        mListView.getRefreshableView().setDivider(null);
    }

    @Override
    protected void initAdapter() {
        // The adapter is created only once, bound to mFriends: the friend adapter for MODE_FRIEND,
        // the stranger adapter for any other mode.
        if (mMode == MODE_FRIEND) {
            if (mAdapter == null) {
                mAdapter = new FriendsListAdapter(this, mFriends);
            }
        } else {
            if (mAdapter == null) {
                mAdapter = new StrangerListAdapter(this, mFriends);
            }
        }

        // Only entries of the returned list that are Contact instances contribute a user name;
        // other IYWDBContact types are skipped.
        contactService = AppServices.getInstance().getIMKit().s();
        List<IYWDBContact> contacts = contactService.e();

        // Joins the user names with a trailing comma, e.g. names a and b give "a,b,"; no usable
        // contacts give an empty string.
        StringBuilder builder = new StringBuilder();
        for (IYWDBContact contact : contacts) {
            if (contact instanceof Contact) {
                builder.append(((Contact) contact).getUserName()).append(",");
            }
        }

        FriendsController controller = new FriendsController(this);
        // On failure or network error only a toast is shown, and mFriendList keeps its previous
        // value (empty at first), so friend searches then match nothing.
        controller.getFriendsInfos(String.valueOf(builder), new ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Replaces mFriendList with the parsed "friendsInfos" array; in stranger mode the
                // same list is also handed to the stranger adapter.
                mFriendList = Friends.parseListFromJSON(response.optJSONArray("friendsInfos"));
                if (mMode == MODE_STRANGER) {
                    ((StrangerListAdapter) mAdapter).setFriends(mFriendList);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                UiUtils.showToast(R.string.http_request_failure);
            }

            @Override
            public void onError(NetworkErrorException error) {
                UiUtils.showToast(R.string.http_request_failure);
            }
        });
    }

    @Override
    protected void initTitleView(RelativeLayout headerLay) {
        View view = mInflater.inflate(R.layout.search_title_lay, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) mResources.getDimension(R.dimen.header_height));
        if (view != null) {
            view.findViewById(R.id.cancel).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    finish();
                }
            });


            EditText search = (EditText) view.findViewById(R.id.search_text);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Spaces anywhere are removed before matching, so typing "a b" searches for
                    // "ab".
                    mKeyword = String.valueOf(s).replace(" ", "");

                    if (mMode == MODE_FRIEND) {
                        // Friend mode filters locally on every keystroke; stranger mode restarts
                        // paging at page 1 and asks the server.
                        searchFriends(mKeyword);
                    } else {
                        mPage = 1;
                        getData();
                    }
                }
            });

            headerLay.addView(view, params);
        }
    }

    /**
     * Rebuilds mFriends from mFriendList, keeping each friend whose nickName contains str as a
     * case-sensitive substring, e.g. "li" matches "Dali" but not "LI". An empty or null str leaves
     * the list empty. The adapter is notified in both cases.
     */
    private void searchFriends(String str) {
        if (TextUtils.isEmpty(str)) {
            mFriends.clear();
        } else {
            mFriends.clear();
            for (Friends friends : mFriendList) {
                if (friends.nickName.contains(str)) {
                    mFriends.add(friends);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        refreshViewByType(0);

        // Created lazily and reused for every page request.
        if (mFriendsController == null) {
            mFriendsController = new FriendsController(this);
        }

        if (mMode == MODE_STRANGER) {
            // An empty keyword clears the shown results without sending a request.
            if (TextUtils.isEmpty(mKeyword)) {
                mFriends.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                // Asks for page mPage with 10 results per page for the current keyword.
                mFriendsController.searchFriends(mPage, 10, mKeyword, new ResultCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Page 1 replaces the shown results and later pages append, so two full
                        // pages show 20 entries.
                        if (1 == mPage) {
                            mFriends.clear();
                        }

                        mFriends.addAll(Friends.parseListFromJSON(response.optJSONArray("users")));

                        // The adapter is notified through runOnUiThread, whatever thread the
                        // callback runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    // The page that failed is asked for again by the next scroll.
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        // Rolls mPage back so it names the last loaded page again; page 1 is kept,
                        // so mPage never drops below 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        UiUtils.showToast(R.string.http_request_failure);
                    }
                });
            }
        }
    }

    @Override
    protected void getNextData() {
        // Only stranger mode pages; in friend mode all results are local, so reaching the end of
        // the list does nothing.
        if (mMode == MODE_STRANGER) {
            mPage++;
            getData();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Pull-to-refresh is off; results change only by typing or by scrolling to the end.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    protected AbsListView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }

    @Override
    protected void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Opens the search screen in the given mode. For MODE_STRANGER started from a BaseActivity,
     * R.anim.no_animation is used for both the enter and exit transition.
     */
    public static void goToPage(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("extra_mode", type);
        context.startActivity(intent);

        if (type == MODE_STRANGER && context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        }
    }
}
