/*
 * Pages through the chat log with one user twenty rows at a time, keyed by a server-given next key
 * rather than a page number. loadData starts over with an empty key and replaces the rows.
 * loadNextData sends the stored key and appends. Each answer stores the new key, which decides
 * whether more pages remain.
 */
package com.elbenia.rili.data;

import android.content.Context;

import com.elbenia.rili.bean.ChatLog;
import com.elbenia.rili.controller.FriendsController;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The chat history with one user, from the server: the newest page first, then older pages.
 */
public class ChatDataAccessor extends AbstractDataAccessor<ChatLog> {
    private static final int PAGE_SIZE = 20;
    private final String mHisUserId;
    /** Where the next older page starts; empty when there is none. */
    private String mNextKey = "";

    public ChatDataAccessor(Context context, String hisUserId) {
        super(context);
        mHisUserId = hisUserId;
    }

    @Override
    public void loadData(OnDataGetListener listener) {
        load(listener, true);
    }

    public void loadNextData(OnDataGetListener listener) {
        load(listener, false);
    }

    private void load(OnDataGetListener listener, final boolean newest) {
        new FriendsController(mContext).getChatLogs(mHisUserId, PAGE_SIZE, newest ? "" : mNextKey, new LoadCallback(listener) {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<ChatLog> logs = ChatLog.parseListFromJSON(json.optJSONArray("chatLogs"));
                if (newest) {
                    dataList.clear();
                }
                int count = 0;
                for (ChatLog log : logs) {
                    // Rows already held are skipped, as judged by ChatLog's equals, so count
                    // covers only new rows: a page of 20 with 3 already shown reports 17.
                    if (!dataList.contains(log)) {
                        dataList.add(log);
                        count++;
                    }
                }
                // optString yields an empty string when the key is absent, which marks the end and
                // sets noMoreData.
                mNextKey = json.optString("nextKey");
                deliver(DataResult.success(count, mNextKey.isEmpty(), dataList.isEmpty()));
            }
        });
    }
}
