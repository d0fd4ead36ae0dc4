package com.elbenia.rili.backend;

import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.lib.model.message.Message;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's friends endpoints (app/friends/...), from its users, the friendships and
 * friend requests it stores, and the IM stand-in's messages for the chat log. The user asking is
 * the request's userId.
 */
class FriendsEndpoints {
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    private final BackendServer server;
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** By user: the users who asked to be that user's friend. */
    private final Map<String, Set<String>> requests = new HashMap<>();

    FriendsEndpoints(BackendServer server) {
        this.server = server;
        server.register("app/friends/recommendFriends", this::recommendFriends);
        server.register("app/friends/searchFriends", this::searchFriends);
        server.register("app/friends/caculateFriendsRelation", params -> relation(me(params), server.user(params, "hisUserId")));
        server.register("app/friends/addFriends", this::addFriend);
        server.register("app/friends/deleteFriends", this::deleteFriend);
        server.register("app/friends/getFriendsInfos", this::friendsInfos);
        server.register("app/friends/getFriendsRequest", params -> new JSONObject()
                .put("friendsRequest", usersOf(of(requests, me(params).getString("userId")))));
        server.register("app/friends/getChatlogs", this::chatLogs);
    }

    private JSONObject me(Map<String, String> params) throws BackendServer.Failure {
        return server.user(params, "userId");
    }

    private static Set<String> of(Map<String, Set<String>> map, String userId) {
        Set<String> set = map.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(userId, set);
        }
        return set;
    }

    private JSONArray usersOf(Iterable<String> userIds) {
        JSONArray array = new JSONArray();
        for (String userId : userIds) {
            if (server.users.containsKey(userId)) {
                array.put(server.users.get(userId));
            }
        }
        return array;
    }

    /** Up to friendsCount users who are neither the user, a friend nor asked already, each with the relation. */
    private JSONObject recommendFriends(Map<String, String> params) throws Exception {
        JSONObject me = me(params);
        String myId = me.getString("userId");
        int count = Integer.parseInt(BackendServer.param(params, "friendsCount"));
        JSONArray users = new JSONArray();
        for (JSONObject user : server.users.values()) {
            String userId = user.getString("userId");
            if (users.length() < count && !userId.equals(myId) && !of(friends, myId).contains(userId)
                    && !of(requests, userId).contains(myId)) {
                users.put(new JSONObject(user.toString()).put("param", relation(me, user)));
            }
        }
        return new JSONObject().put("users", users);
    }

    /** The users whose nickname holds the keyword, a page of rows at a time from page 1. */
    private JSONObject searchFriends(Map<String, String> params) throws Exception {
        String myId = me(params).getString("userId");
        String keyword = BackendServer.param(params, "keyword");
        int page = Integer.parseInt(BackendServer.param(params, "page"));
        int rows = Integer.parseInt(BackendServer.param(params, "rows"));
        JSONArray users = new JSONArray();
        int index = 0;
        for (JSONObject user : server.users.values()) {
            if (!keyword.isEmpty() && user.getString("nickName").contains(keyword) && !user.getString("userId").equals(myId)) {
                if (index >= (page - 1) * rows && index < page * rows) {
                    users.put(user);
                }
                index++;
            }
        }
        return new JSONObject().put("users", users);
    }

    /** A request to the other user, or, when that user has asked already, the friendship. */
    private JSONObject addFriend(Map<String, String> params) throws Exception {
        String myId = me(params).getString("userId");
        String hisId = server.user(params, "hisUserId").getString("userId");
        if (myId.equals(hisId)) {
            throw new BackendServer.Failure("不能加自己为好友");
        }
        if (of(requests, myId).remove(hisId)) {
            of(friends, myId).add(hisId);
            of(friends, hisId).add(myId);
        } else if (!of(friends, myId).contains(hisId)) {
            of(requests, hisId).add(myId);
        }
        return new JSONObject();
    }

    private JSONObject deleteFriend(Map<String, String> params) throws Exception {
        String myId = me(params).getString("userId");
        String hisId = server.user(params, "hisUserId").getString("userId");
        of(friends, myId).remove(hisId);
        of(friends, hisId).remove(myId);
        return new JSONObject();
    }

    private JSONObject friendsInfos(Map<String, String> params) throws JSONException {
        Set<String> userIds = new LinkedHashSet<>();
        for (String userId : BackendServer.param(params, "friendsUserIds").split(",")) {
            userIds.add(userId.trim());
        }
        return new JSONObject().put("friendsInfos", usersOf(userIds));
    }

    /**
     * The newest count messages between the two users older than nextKey (a message id; empty
     * for the newest), oldest first, and the nextKey of the page before them ("" when none).
     */
    private JSONObject chatLogs(Map<String, String> params) throws Exception {
        String myId = me(params).getString("userId");
        String hisId = server.user(params, "hisUserId").getString("userId");
        int count = Integer.parseInt(BackendServer.param(params, "count"));
        String nextKey = BackendServer.param(params, "nextKey");
        List<Message> messages = IMServer.messagesBetween(myId, hisId);
        int end = messages.size();
        while (!nextKey.isEmpty() && end > 0 && messages.get(end - 1).getMsgId() >= Long.parseLong(nextKey)) {
            end--;
        }
        int start = Math.max(0, end - count);
        JSONArray logs = new JSONArray();
        for (Message message : messages.subList(start, end)) {
            logs.put(new JSONObject()
                    .put("uuid", String.valueOf(message.getMsgId()))
                    .put("direction", message.getAuthorId().equals(myId) ? 0 : 1)
                    .put("time", message.getTime())
                    .put("type", message.getSubType())
                    .put("content", message.getContent())
                    .put("width", message.getWidth())
                    .put("height", message.getHeight()));
        }
        return new JSONObject().put("chatLogs", logs)
                .put("nextKey", start > 0 ? String.valueOf(messages.get(start).getMsgId()) : "");
    }

    /**
     * The two users' relation, by the animals (生肖) of their lunar birth years: 六合, 三合, the same
     * animal, 六冲 or none of these, with a few points more for the same blood type.
     */
    static JSONObject relation(JSONObject me, JSONObject him) throws JSONException {
        int mine = animal(me);
        int his = animal(him);
        String name;
        int degree;
        String analysis;
        if ((mine + his) % 12 == 1) {
            name = "天作之合";
            degree = 92;
            analysis = "生肖六合，彼此扶持，默契天成，是难得的知己。";
        } else if ((mine - his) % 4 == 0 && mine != his) {
            name = "志同道合";
            degree = 85;
            analysis = "生肖三合，想法相近，一起做事事半功倍。";
        } else if (mine == his) {
            name = "心有灵犀";
            degree = 78;
            analysis = "同一生肖，性情相投，一个眼神就懂对方。";
        } else if (Math.abs(mine - his) == 6) {
            name = "欢喜冤家";
            degree = 55;
            analysis = "生肖相冲，常有争执，多些包容便能越吵越亲。";
        } else {
            name = "君子之交";
            degree = 68;
            analysis = "相处平和，淡如清水，日久方见真情。";
        }
        String blood = me.optString("blood");
        if (!blood.isEmpty() && blood.equals(him.optString("blood"))) {
            degree += 3;
        }
        return new JSONObject()
                .put("relationName", name)
                .put("relationDegree", "契合度" + degree + "%")
                .put("relationAnalysis", "你属" + ANIMALS.charAt(mine) + "，TA属" + ANIMALS.charAt(his) + "。" + analysis);
    }

    /** The animal of the lunar year (from 立春) as the app's calendar gives it, 鼠 0. */
    private static int animal(JSONObject user) throws JSONException {
        String ganZhi = CalendarCore.getGanZhi(new DateTime(DateUtils.parseTime(user.getString("birthTime"))));
        return "子丑寅卯辰巳午未申酉戌亥".indexOf(ganZhi.charAt(3));
    }
}
