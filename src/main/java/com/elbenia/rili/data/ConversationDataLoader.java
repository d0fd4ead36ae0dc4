/*
 * Collects user ids from the IM kit, taken either from its contacts or from its conversation list.
 * It then asks the server for their profiles in one request, with the ids joined by commas. The
 * flag given at construction decides both the id source and the list filled: friendsList for
 * friends, dataList otherwise. Each answer replaces that list's rows, ordered as the IM listed the
 * ids.
 */
package com.elbenia.rili.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.utils.AppServices;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends (the IM contacts) into friendsList, or the people the user has conversations
 * with (newest first) into dataList, with their profiles from the server.
 */
public class ConversationDataLoader extends AbstractDataAccessor<Friends> {
    public ArrayList<Friends> friendsList = new ArrayList<>();
    private final boolean mIsFriends;

    public ConversationDataLoader(Context context, boolean isFriends) {
        super(context);
        mIsFriends = isFriends;
    }

    public void load(OnDataGetListener listener) {
        loadData(listener);
    }

    @Override
    public void loadData(OnDataGetListener listener) {
        final List<String> userIds = new ArrayList<>();
        YWIMKit kit = AppServices.getInstance().getIMKit();
        if (mIsFriends) {
            for (IYWDBContact contact : kit.s().e()) {
                userIds.add(((Contact) contact).getUserName());
            }
        } else {
            for (com.alibaba.mobileim.conversation.a conversation : kit.e().getConversationList()) {
                userIds.add(conversation.getConversationId());
            }
        }
        // Chosen once per load, and the callback writes into this same list reference.
        final ArrayList<Friends> target = mIsFriends ? friendsList : dataList;
        // With no ids, no request is made: the list is emptied and an empty, final success is
        // delivered at once.
        if (userIds.isEmpty()) {
            target.clear();
            listener.onDataGet(DataResult.success(0, true, true));
            return;
        }
        new FriendsController(mContext).getFriendsInfos(TextUtils.join(",", userIds), new LoadCallback(listener) {
            @Override
            public void onSuccess(JSONObject json) {
                ArrayList<Friends> infos = Friends.parseListFromJSON(json.optJSONArray("friendsInfos"));
                target.clear();
                // in the IM's order
                for (String userId : userIds) {
                    for (Friends friend : infos) {
                        // Ids the server returned no profile for are left out, null entries are
                        // skipped, and profiles for ids not asked for are dropped. For example,
                        // ids [b, a] with profiles [a, b] give [b, a].
                        if (friend != null && userId.equals(friend.userId)) {
                            target.add(friend);
                        }
                    }
                }
                // noMoreData is always true, since the whole list comes in one request.
                deliver(DataResult.success(target.size(), true, target.isEmpty()));
            }
        });
    }
}
