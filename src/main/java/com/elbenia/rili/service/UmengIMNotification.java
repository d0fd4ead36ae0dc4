/*
 * Customises IM notifications by overriding IMNotification hooks. It supplies no tip text, the app
 * icon, a fixed app name, a sound resource id of 0, and the intent opened when a notification is
 * tapped.
 */
package com.elbenia.rili.service;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWMessage;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.ui.activity.MainActivity;

/**
 * 自定义消息提示样式.
 *
 */
public class UmengIMNotification extends IMNotification {
    public UmengIMNotification(Pointcut aPointcut) {
        super(aPointcut);
    }

    @Override
    public String getNotificationTips(com.alibaba.mobileim.conversation.a conversation, YWMessage message, int type) {
        return null;
    }

    @Override
    public Intent getCustomNotificationIntent(com.alibaba.mobileim.conversation.a conversation, YWMessage ywMessage, int type) {
        // 推送后，用户点击该通知后打开的页面
        Intent intent = new Intent(AppContext.baseContext, MainActivity.class);
        // Asks MainActivity to open on the friends tab, with child index 1 inside it.
        intent.putExtra("init_tab_extras", MainActivity.PAGE_FRIENDS);
        intent.putExtra("init_tab_child_extras", 1);
        // NEW_TASK lets the activity start from outside an existing activity task; SINGLE_TOP
        // reuses a MainActivity already on top rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public int getNotificationIconResID() {
        return R.drawable.icon;
    }

    @Override
    public String getAppName() {
        return "口袋神婆";
    }

    @Override
    public int getNotificationSoundResId() {
        return 0;
    }
}
