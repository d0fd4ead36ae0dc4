/*
 * Handles friends over the inherited POST path: recommendations, paged search, relation
 * calculation, adding and deleting friends, batch profile lookup, chat log paging and pending
 * requests. Friend ids go out under hisUserId, and the current user's id comes from the common
 * parameters.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class FriendsController extends BaseController {
    private static String urlPrefix = "app/friends/";

    public FriendsController(Context context) {
        super(context);
    }

    /*
    recommendFriends(friendsCount)：推荐好友列表
     */
    public void recommendFriends(int friendsCount, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // friendsCount tells the server how many recommendations to return.
        params.put("friendsCount", friendsCount);
        post(urlPrefix + "recommendFriends", params, callback);
    }

    /*
    searchFriends(page, rows, keyword)：分页搜索好友
     */
    public void searchFriends(int pageIndex, int pageSize, String keyword, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("rows", pageSize);
        // The keyword is sent next to the paging keys page and rows.
        params.put("keyword", keyword);
        post(urlPrefix + "searchFriends", params, callback);
    }

    /*
    caculateFriendsRelation(hisUserId)：计算我和他（朋友）的关系
     */
    public void calculateFriendsRelation(String userId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The friend's id goes as hisUserId. The server then computes the relation with the user
        // whose userId doBase adds.
        params.put("hisUserId", userId);
        post(urlPrefix + "caculateFriendsRelation", params, callback);
    }

    /*
    addFriends(hisUserId)：添加好友
     */
    public void addFriend(String userId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("hisUserId", userId);
        post(urlPrefix + "addFriends", params, callback);
    }

    /*
    deleteFriends(hisUserId)：删除好友
     */
    public void deleteFriend(String userId, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("hisUserId", userId);
        post(urlPrefix + "deleteFriends", params, callback);
    }

    /*
    getFriendsInfos(userIds)：获取好友列表信息
     */
    public void getFriendsInfos(String userIds, ResultCallback callback) {
        RequestParams params = new RequestParams();
        // The whole ids string is sent in one parameter, friendsUserIds. It is not split on the
        // client.
        params.put("friendsUserIds", userIds);
        post(urlPrefix + "getFriendsInfos", params, callback);
    }

    /*
    getChatLogs(count, nextKey, hisUserId)：拉取聊天log，按nextKey分页请求
     */
    public void getChatLogs(String userId, int itemCount, String lastTime, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("hisUserId", userId);
        params.put("count", itemCount);
        // lastTime is passed as nextKey, the paging cursor. itemCount caps how many logs are
        // returned.
        params.put("nextKey", lastTime);
        post(urlPrefix + "getChatlogs", params, callback);
    }
    /*
    getFriendsRequests()：获取好友请求
     */
    public void getFriendsRequests(ResultCallback callback) {
        RequestParams params = new RequestParams();
        // Only the common parameters are sent, so the requests returned are those for the current
        // userId.
        post(urlPrefix + "getFriendsRequest", params, callback);
    }
}
