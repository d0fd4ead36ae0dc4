/*
 * Turns the HTTP library's responses into one outcome per request. On the JSON-object success path
 * the status field decides the outcome, any other body shape counts as a failure, and HTTP
 * failures split on whether a status code came back. Every path then walks the overridable hook
 * chain, so exactly one of handleOkResult, handleError or handleNetworkError runs. By default
 * handleNetworkError goes on to handleError.
 */
package com.elbenia.rili.controller;

import android.accounts.NetworkErrorException;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * The response handler of every request. The server answers {status, message, data}: status
 * STATUS_OK hands data to onSuccess; any other status is a failure whose message reaches
 * onFailure(Throwable, String). No answer at all is a network error.
 *
 * Callers override the hooks under three sets of names; each hook hands on to the next name of
 * the same event, so whichever one a caller overrides is reached once:
 * onSuccess → handleOkResult; onFailure(Throwable, String) → handleError;
 * onNetworkError → onError → handleNetworkError → onFailure(Throwable, String).
 */
public class ResultCallback extends JsonHttpResponseHandler {
    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final int STATUS_OK = 0;

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A missing status reads as -1, so an answer without one is a failure. For example,
        // {"status":0,"data":{...}} passes data on, while {"status":1,"message":"x"} fails with
        // message x; data that is missing or not an object arrives as null.
        if (response.optInt(KEY_STATUS, -1) == STATUS_OK) {
            onSuccess(response.optJSONObject(KEY_DATA));
        } else {
            onFailure(new Exception(response.optString(KEY_MESSAGE)), response.toString());
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // An array or plain-text body cannot carry the status envelope, so it is a failure with an
        // empty exception and the raw text as the response.
        onFailure(new Exception(), response.toString());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onFailure(new Exception(), responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, throwable, errorResponse == null ? null : errorResponse.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure(statusCode, throwable, errorResponse == null ? null : errorResponse.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, throwable, responseString);
    }

    /**
     * Status 0 means the server gave no answer.
     */
    private void onFailure(int statusCode, Throwable throwable, String response) {
        // Any non-zero HTTP status, such as 500, is an ordinary failure carrying the error body as
        // text, and the library's throwable is replaced by a fresh Exception.
        if (statusCode == 0) {
            onFailure(new NetworkErrorException());
        } else {
            onFailure(new Exception(), response);
        }
    }

    /**
     * A request that could not be sent.
     */
    public void onFailure(Throwable throwable) {
        if (throwable instanceof NetworkErrorException) {
            // Only a NetworkErrorException takes the network chain; any other throwable goes
            // straight to onFailure(Throwable, String) with no response text.
            onNetworkError((NetworkErrorException) throwable);
        } else {
            onFailure(throwable, null);
        }
    }

    public void onError(Throwable throwable) {
        onFailure(throwable);
    }

    public void onSuccess(JSONObject object) {
        handleOkResult(object);
    }

    public void onFailure(Throwable e, String response) {
        handleError(e, response);
    }

    public void onNetworkError(NetworkErrorException e) {
        // e has the static type NetworkErrorException, so this call selects
        // onError(NetworkErrorException), not onError(Throwable), and does not loop back into
        // onFailure(Throwable).
        onError(e);
    }

    public void onError(NetworkErrorException e) {
        handleNetworkError(e);
    }

    public void handleOkResult(JSONObject object) {
    }

    public void handleError(Throwable e, String response) {
    }

    public void handleNetworkError(NetworkErrorException e) {
        // By default a network error ends in handleError with a null response, so a caller that
        // overrides only handleError still hears of it.
        onFailure(e, null);
    }
}
