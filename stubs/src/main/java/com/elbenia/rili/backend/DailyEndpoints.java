package com.elbenia.rili.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's daily articles (app/daily/...), the user's profile (app/user/...), the
 * market banners (app/market/...) and feedback (app/feedback/...), from its seed files
 * (dailies.json, markets.json) and what the app sends. A daily is collected by the users listed
 * in its collectedBy; a web daily's page and a banner's page are served under files/. Clicks on a
 * daily or a banner are counted.
 */
class DailyEndpoints {
    private final BackendServer server;
    /** Newest first. */
    private final List<JSONObject> dailies = new ArrayList<>();
    private final JSONArray markets;
    private final List<JSONObject> feedback = new ArrayList<>();

    DailyEndpoints(BackendServer server, JSONArray dailySeed, JSONArray marketSeed) throws Exception {
        this.server = server;
        for (int i = 0; i < dailySeed.length(); i++) {
            JSONObject daily = dailySeed.getJSONObject(i);
            dailies.add(daily);
            servePage(daily.optString("linkUrl"), daily.getString("description"));
        }
        dailies.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        markets = marketSeed;
        for (int i = 0; i < markets.length(); i++) {
            JSONObject market = markets.getJSONObject(i);
            servePage(market.getString("linkUrl"), "<h3>" + market.getString("title") + "</h3>");
        }
        server.register("app/daily/findDailyList", params -> page(params, false));
        server.register("app/daily/findCollectDailyList", params -> page(params, true));
        server.register("app/daily/clickDaily", params -> {
            JSONObject daily = daily(params);
            daily.put("clicks", daily.optInt("clicks") + 1);
            return new JSONObject();
        });
        server.register("app/daily/getDailyDetail", params -> new JSONObject().put("daily", new JSONObject()
                .put("dailyId", daily(params).getString("dailyId"))
                .put("description", URLEncoder.encode(daily(params).getString("description"), StandardCharsets.UTF_8.name()))));
        server.register("app/user/getUserInfo", params -> new JSONObject().put("user", server.user(params, "userId")));
        server.register("app/market/findMarket", params -> new JSONObject().put("markets", address(markets)));
        server.register("app/market/clickMarket", params -> {
            JSONObject market = market(params);
            market.put("clicks", market.optInt("clicks") + 1);
            return new JSONObject();
        });
        server.register("app/feedback/addFeedback", params -> {
            feedback.add(0, new JSONObject().put("userId", BackendServer.param(params, "userId"))
                    .put("type", BackendServer.param(params, "type")).put("content", BackendServer.param(params, "content")));
            return new JSONObject();
        });
        server.register("app/feedback/findFeedback", params -> {
            JSONArray mine = new JSONArray();
            for (JSONObject one : feedback) {
                if (one.getString("userId").equals(BackendServer.param(params, "userId"))) {
                    mine.put(one);
                }
            }
            return new JSONObject().put("feedbacks", mine);
        });
    }

    private void servePage(String key, String html) {
        if (!key.isEmpty()) {
            server.files.put("/" + key.substring("files/".length()), html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The seed's links, made full addresses on this server. */
    private JSONArray address(JSONArray items) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            if (!item.optString("linkUrl").isEmpty()) {
                item.put("linkUrl", server.fileUrl("/" + item.getString("linkUrl").substring("files/".length())));
            }
            out.put(item);
        }
        return out;
    }

    private JSONObject daily(Map<String, String> params) throws BackendServer.Failure {
        for (JSONObject daily : dailies) {
            if (daily.optString("dailyId").equals(BackendServer.param(params, "dailyId"))) {
                return daily;
            }
        }
        throw new BackendServer.Failure("没有这篇日报");
    }

    private JSONObject market(Map<String, String> params) throws Exception {
        for (int i = 0; i < markets.length(); i++) {
            if (markets.getJSONObject(i).getString("marketId").equals(BackendServer.param(params, "marketId"))) {
                return markets.getJSONObject(i);
            }
        }
        throw new BackendServer.Failure("没有这个广告");
    }

    /** A page of the dailies (or of the user's collected ones), with each one's children and whether the user collected it. */
    private JSONObject page(Map<String, String> params, boolean collected) throws Exception {
        String userId = BackendServer.param(params, "userId");
        int page = Integer.parseInt(BackendServer.param(params, "page"));
        int rows = Integer.parseInt(BackendServer.param(params, "rows"));
        JSONArray found = new JSONArray();
        for (JSONObject daily : dailies) {
            boolean mine = daily.optJSONArray("collectedBy") != null && daily.getJSONArray("collectedBy").toString().contains("\"" + userId + "\"");
            if (!collected || mine) {
                JSONObject row = new JSONObject(daily.toString()).put("isCollection", mine ? 1 : 0);
                row.remove("description");
                JSONArray children = new JSONArray();
                JSONArray ids = daily.optJSONArray("children");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    for (JSONObject child : dailies) {
                        if (child.getString("dailyId").equals(ids.getString(i))) {
                            children.put(child);
                        }
                    }
                }
                found.put(row.put("childrenDailys", address(children)));
            }
        }
        JSONArray all = address(found);
        JSONArray paged = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(all.length(), page * rows); i++) {
            paged.put(all.get(i));
        }
        return new JSONObject().put("dailys", paged);
    }
}
