/*
 * Handles a push notification click that arrives through Umeng's UmengNotifyClickActivity.
 * onMessage reads the JSON in the intent's body extra, takes its nested body object, parses that
 * object's custom string as JSON again, and opens its linkUrl through LinkOpener when one is
 * present. The activity then finishes itself.
 */
package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

import links.LinkOpener;

public class MiPushAgentActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String data = intent.getStringExtra("body");
        try {
            // The payload nests twice: the extra's body object carries custom as a string, and
            // that string is JSON text that needs its own parse.
            JSONObject object = new JSONObject(data).optJSONObject("body");
            data = object.optString("custom");
            JSONObject jsonObject = new JSONObject(data);
            String linkUrl = jsonObject.optString("linkUrl");
            // An absent or empty linkUrl opens nothing, because optString returns an empty string
            // for a missing key.
            if(!TextUtils.isEmpty(linkUrl)){
                LinkOpener.open(linkUrl, this, true, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a successful open, after an empty link, or after a caught JSONException,
        // so in each of those cases the activity does not stay on screen.
        finish();

    }
}
