/*
 * Lets the user send a friend request to one user id passed in by goToPage. Tapping send checks
 * the nickname, takes the typed message or a default one, and passes it to contactService.a. Only
 * when that succeeds does it, on the UI thread, call FriendsController.addFriend, record a friend
 * statistics event, show a success toast and close. An IM error leaves the screen open with a
 * failure toast, so the user can try again.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.controller.FriendsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.controller.StatisticsController;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.BitmapUtils;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.utils.ViewUtils;

import org.json.JSONObject;

public class ApplyFriendActivity extends BaseActivity {
    private EditText mEdit;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_friend_lay);
        // Target user id, stored under extra_id by goToPage; it is null if the activity was
        // started without it.
        mUserId = getIntent().getStringExtra("extra_id");
        initUI();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.apply_friend);
        mEdit = (EditText) findViewById(R.id.text);
        // The header background is the decoded title_bg bitmap wrapped in a BitmapDrawable.
        ViewUtils.setBackground(findViewById(R.id.header), new BitmapDrawable(mResources, BitmapUtils.decodeResource(this, R.drawable.title_bg)));
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        findViewById(R.id.send).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Blocks sending only when a user is loaded and has no nickname; when mUser is
                // null, the request still goes ahead.
                if(AppContext.mUser != null && TextUtils.isEmpty(AppContext.mUser.nickName)){
                    UiUtils.showToast("你还没有设置昵称哦，快去设置昵称让你的好友认识你吧~");
                }else {
                    // String.valueOf turns the editable text into a plain string; an empty result
                    // falls back to the fixed message below.
                    String msg = String.valueOf(mEdit.getText());
                    if (TextUtils.isEmpty(msg)) {
                        msg = "陛下，翻下我牌子吧";
                    }
                    com.alibaba.mobileim.contact.a contactService = AppServices.getInstance().getIMKit().s();

                    IWxCallback callback = new IWxCallback() {
                        @Override
                        public void onSuccess(Object... results) {
                            // runOnUiThread makes the toast and finish run on the main thread,
                            // whichever thread delivers onSuccess.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both server calls pass callbacks that ignore the reply, so a
                                    // failed addFriend or statistics post is never shown to the
                                    // user.
                                    new FriendsController(ApplyFriendActivity.this).addFriend(mUserId, new ResultCallback() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable, String s) {
                                        }
                                    });
                                    // Sends source 6, type 1001 and subType "jiahaoyou" to
                                    // app/statistics/addStatistics.
                                    StatisticsController.getInstance(AppContext.baseContext).recordStatistics(StatisticsController.SOURCE_FRIEND, StatisticsController.SUBTYPE_DEFAULT, StatisticsController.keyJiahaoyou, new ResultCallback() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {

                                        }

                                        @Override
                                        public void onFailure(Throwable throwable, String s) {

                                        }
                                    });
                                    UiUtils.showToast(R.string.apply_friend_success);
                                    // Finishes right after starting the two asynchronous requests,
                                    // without waiting for their replies.
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError(int code, String info) {
                            LogUtils.log("---> IM onDisconnect,error code = " + code
                                    + "   info = " + info);
                            // The activity stays open, so the user can edit the message and send
                            // again.
                            UiUtils.showToast(R.string.http_request_failure);
                        }
                    };

                    // Passes the target id, the IM app key, an empty string and the message; the
                    // outcome arrives in callback.
                    contactService.a(mUserId, "YOUR_IM_APP_KEY", "", msg, callback);
                }
            }
        });
    }

    /**
     * Launch helper; the id is stored under extra_id for onCreate to read.
     */
    public static void goToPage(Context c, String userId) {
        Intent intent = new Intent(c, ApplyFriendActivity.class);
        intent.putExtra("extra_id", userId);
        c.startActivity(intent);
    }
}
