package com.elbenia.rili.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The backend stand-in's tests (app/test/...), from its seed file tests.json: the categories, 全部
 * first, and the tests, with the users who took each (takenBy); a test's page is served under
 * files/.
 */
class TestEndpoints {
    private final BackendServer server;
    private final JSONArray categories;
    private final JSONArray tests;

    TestEndpoints(BackendServer server, JSONObject seed) throws Exception {
        this.server = server;
        categories = new JSONArray().put(new JSONObject().put("tcId", "").put("title", "全部"));
        for (int i = 0; i < seed.getJSONArray("categories").length(); i++) {
            categories.put(seed.getJSONArray("categories").get(i));
        }
        tests = seed.getJSONArray("tests");
        for (int i = 0; i < tests.length(); i++) {
            JSONObject test = tests.getJSONObject(i);
            server.files.put("/" + test.getString("linkUrl").substring("files/".length()),
                    ("<h3>" + test.getString("title") + "</h3>").getBytes(StandardCharsets.UTF_8));
        }
        server.register("app/test/findTestList", params -> page(params, null, null));
        server.register("app/test/findTestListByTcId", params -> page(params, BackendServer.param(params, "tcId"), null));
        server.register("app/test/findMyTestList", params -> page(params, null, server.user(params, "userId").getString("userId")));
        server.register("app/test/findTestClassifyList", params -> new JSONObject().put("testClassifies", slice(categories, params)));
    }

    static JSONArray slice(JSONArray all, Map<String, String> params) throws Exception {
        int page = Integer.parseInt(BackendServer.param(params, "page"));
        int rows = Integer.parseInt(BackendServer.param(params, "rows"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(all.length(), page * rows); i++) {
            out.put(all.get(i));
        }
        return out;
    }

    /** A page of the tests, of one category (tcId) or taken by one user when given. */
    private JSONObject page(Map<String, String> params, String tcId, String userId) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < tests.length(); i++) {
            JSONObject test = tests.getJSONObject(i);
            if ((tcId == null || test.getString("tcId").equals(tcId))
                    && (userId == null || test.getJSONArray("takenBy").toString().contains("\"" + userId + "\""))) {
                found.put(new JSONObject(test.toString()).put("linkUrl", server.fileUrl("/" + test.getString("linkUrl").substring("files/".length()))));
            }
        }
        return new JSONObject().put("tests", slice(found, params));
    }
}
