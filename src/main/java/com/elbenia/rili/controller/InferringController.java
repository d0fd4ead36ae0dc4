/*
 * Wraps the item, category and order server calls. Each method packs its arguments into a fresh
 * RequestParams and passes it, with a fixed relative path, to the inherited sendRequest; the
 * caller's JsonHandler receives the reply. The class has no fields of its own and only hands the
 * Context to BaseController, so its methods need no particular call order.
 */
package com.elbenia.rili.controller;

import android.content.Context;

import com.loopj.android.http.RequestParams;

public class InferringController extends BaseController {

    public InferringController(Context context) {
        super(context);
    }

    public void findCatList(JsonHandler handler) {
        RequestParams params = new RequestParams();
        // No arguments are needed here, so the request carries an empty RequestParams.
        sendRequest("app/cat/findCatList", params, handler);
    }

    public void findItemList(String catId, int page, int rows, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        // page and rows are the page index and page size; the other paged lists in this class use
        // the same pair.
        params.put("page", page);
        params.put("rows", rows);
        sendRequest("app/item/findItemList", params, handler);
    }

    public void getFeatureByItemId(String itemId, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("itemId", itemId);
        sendRequest("app/item/getFeatureByItemId", params, handler);
    }

    /**
     * The WeChat and Alipay submissions send identical itemId and itemParam fields and differ only
     * in path; OrderSubmitActivity fills itemParam with the text of a JSON object.
     */
    public void submitWxOrder(String itemId, String itemParam, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("itemId", itemId);
        params.put("itemParam", itemParam);
        sendRequest("app/order/wx/submitOrder", params, handler);
    }

    public void submitAlipayOrder(String itemId, String itemParam, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("itemId", itemId);
        params.put("itemParam", itemParam);
        sendRequest("app/order/alipay/submitOrder", params, handler);
    }

    public void searchItem(String catId, String itemName, int topFlag, int page, int rows, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("itemName", itemName);
        // The topFlag argument is sent under the key "flag", not under its own name.
        params.put("flag", topFlag);
        params.put("page", page);
        params.put("rows", rows);
        sendRequest("app/item/searchItem", params, handler);
    }

    public void addPreItem(String itemName, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("itemName", itemName);
        sendRequest("app/preItem/addPreItem", params, handler);
    }

    /**
     * Orders awaiting a reply and orders already replied to are fetched by two separate paged
     * calls that take the same parameters.
     */
    public void findPreReplyOrderList(int page, int rows, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        sendRequest("app/order/findPreReplyOrderList", params, handler);
    }

    public void findRepliedOrderList(int page, int rows, JsonHandler handler) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("rows", rows);
        sendRequest("app/order/findRepliedOrderList", params, handler);
    }

}
