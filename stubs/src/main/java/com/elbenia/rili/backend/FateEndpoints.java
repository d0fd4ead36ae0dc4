package com.elbenia.rili.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's fate readings and masters (app/fate/...), each an item with a price in
 * fen and the features a buyer fills in (app/item/getFeatureByItemId), and the orders for them
 * (app/order/wx/... and app/order/alipay/...), from its seed file fates.json and the orders the app
 * submits. An order must fill every feature of its item, an option feature with one of its
 * options; it is kept in server.orders, and the answer is what the way of paying needs: a WeChat
 * prepay id, or the Alipay order string.
 */
class FateEndpoints {
    private final BackendServer server;
    private final JSONArray fates;
    private final JSONArray masters;

    FateEndpoints(BackendServer server, JSONObject seed) throws Exception {
        this.server = server;
        fates = seed.getJSONArray("fates");
        masters = seed.getJSONArray("masters");
        server.register("app/fate/findFateList", params -> new JSONObject().put("fates", rows(fates, params)));
        server.register("app/fate/findMasterList", params -> new JSONObject().put("masters", rows(masters, params)));
        server.register("app/item/getFeatureByItemId", params -> {
            JSONObject item = item(params);
            return new JSONObject().put("item", new JSONObject().put("itemId", item.getString("itemId"))
                    .put("itemName", item.getString("itemName")).put("imageUrl", item.getString("imageUrl")))
                    .put("features", item.getJSONArray("features"));
        });
        server.register("app/order/wx/submitOrder", params -> {
            JSONObject order = submit(params, "wx");
            return new JSONObject().put("orderId", order.getString("orderId")).put("prepayId", "wx-prepay-" + order.getString("orderId"));
        });
        server.register("app/order/alipay/submitOrder", params -> {
            JSONObject order = submit(params, "alipay");
            return new JSONObject().put("orderId", order.getString("orderId")).put("orderInfo", String.format(Locale.US,
                    "out_trade_no=%s&subject=%s&total_amount=%.2f", order.getString("orderId"), order.getString("itemName"), order.getInt("fee") / 100.0));
        });
    }

    /** A page of the items, without their features. */
    private static JSONArray rows(JSONArray items, Map<String, String> params) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject row = new JSONObject(items.getJSONObject(i).toString());
            row.remove("features");
            rows.put(row);
        }
        return TestEndpoints.slice(rows, params);
    }

    JSONObject item(Map<String, String> params) throws BackendServer.Failure {
        for (JSONArray items : new JSONArray[]{fates, masters}) {
            for (int i = 0; i < items.length(); i++) {
                if (items.optJSONObject(i).optString("itemId").equals(BackendServer.param(params, "itemId"))) {
                    return items.optJSONObject(i);
                }
            }
        }
        throw new BackendServer.Failure("没有这个项目");
    }

    /** Keeps the order of the item, checked against its features, and returns it. */
    private JSONObject submit(Map<String, String> params, String payWay) throws Exception {
        JSONObject item = item(params);
        JSONObject values = new JSONObject(BackendServer.param(params, "itemParam"));
        JSONArray features = item.getJSONArray("features");
        for (int i = 0; i < features.length(); i++) {
            JSONObject feature = features.getJSONObject(i);
            String value = values.optString(feature.getString("featureId"));
            JSONArray options = feature.optJSONArray("options");
            if (value.isEmpty() || options != null && !options.toString().contains("\"" + value + "\"")) {
                throw new BackendServer.Failure("请填写" + feature.getString("featureName"));
            }
        }
        JSONObject order = new JSONObject().put("orderId", "o" + (server.orders.size() + 1)).put("payWay", payWay)
                .put("userId", BackendServer.param(params, "userId")).put("itemId", item.getString("itemId"))
                .put("itemName", item.getString("itemName")).put("fee", item.getInt("price")).put("itemParam", values);
        server.orders.add(order);
        return order;
    }
}
