/*
 * Fetches the profiles for a fixed list of user ids and lists their nicknames. Tapping a row signs
 * that user in through AppContext and closes the screen. A failed fetch shows a toast and leaves
 * the list empty.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for signing in (the sign-in services are not rebuilt here): lists users of the
 * backend stand-in and signs in the one tapped, as a sign-in does; then closes.
 */
public class LoginChooserActivity extends BaseActivity {
    /**
     * Passed as one comma-separated string to getFriendsInfos.
     */
    private static final String USERS = "u01,u02,u03,u04,u05,u06,u07,u08,u09,u10,u11,u12";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_chooser_lay);
        final ListView list = (ListView) findViewById(R.id.list);
        new FriendsController(this).getFriendsInfos(USERS, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                final JSONArray users = json.optJSONArray("friendsInfos");
                // Names are added in the same order as the array, so a tapped row's position
                // indexes straight back into users.
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < users.length(); i++) {
                    names.add(users.optJSONObject(i).optString("nickName"));
                }
                list.setAdapter(new ArrayAdapter<>(LoginChooserActivity.this, android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Signs in with the full profile object, not just the displayed name.
                        AppContext.signIn(users.optJSONObject(position));
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String response) {
                UiUtils.showToast(R.string.http_request_failure);
            }
        });
    }

    public static void goToPage(Context context) {
        context.startActivity(new Intent(context, LoginChooserActivity.class));
    }
}
