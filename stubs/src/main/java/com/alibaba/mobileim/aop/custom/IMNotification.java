// Stand-in for the Alibaba IM SDK (not served by any registry).
// Base for customising IM notifications; every method has a plain default.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.a;

public abstract class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }

    public String getNotificationTips(a conversation, YWMessage message, int type) {
        return null;
    }

    public Intent getCustomNotificationIntent(a conversation, YWMessage message, int type) {
        return null;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public String getAppName() {
        return "";
    }

    public int getNotificationSoundResId() {
        return 0;
    }
}
