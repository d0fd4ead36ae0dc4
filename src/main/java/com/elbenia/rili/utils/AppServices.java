/*
 * Holds one IM kit for the signed-in user and listens to its pushes. getIMKit builds the kit again
 * when the signed-in user id changes and moves the push listener from the old kit to the new one,
 * so pushes come only from the current user's kit. Each push goes to the open chat when its sender
 * is the user shown there; otherwise it becomes a system notification built from mNotification's
 * texts, icon and intent.
 */
package com.elbenia.rili.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.IYWPushListener;
import com.alibaba.mobileim.conversation.YWMessage;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.service.UmengIMNotification;
import com.elbenia.rili.ui.activity.ChattingActivity;

/**
 * The services the app keeps while it runs: the IM kit of the signed-in user. A message pushed
 * to the user goes to the chat with its sender when that chat is in front, and otherwise shows a
 * notification in the style of UmengIMNotification.
 */
public class AppServices {
    private static final String CHANNEL = "im";
    private static AppServices instance;

    private YWIMKit mIMKit;
    private final IMNotification mNotification = new UmengIMNotification(new Pointcut());
    /**
     * Registered by getIMKit; onPushMessage reads mIMKit, the kit it was added to.
     */
    private final IYWPushListener mPushListener = new IYWPushListener() {
        @Override
        public void onPushMessage(String fromUserId, YWMessage message) {
            com.alibaba.mobileim.conversation.a conversation = mIMKit.e().getConversationByUserId(fromUserId);
            if (fromUserId.equals(ChattingActivity.mCurrentUserId)) {
                ChattingActivity.getInstance().getNewMessage(message, conversation.a());
            } else {
                showNotification(fromUserId, conversation, message);
            }
        }
    };

    /**
     * Created on first use and kept for the life of the process.
     */
    public static AppServices getInstance() {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    /**
     * The IM kit of the signed-in user.
     */
    public YWIMKit getIMKit() {
        // Rebuilds when there is no kit yet or the kit belongs to another user id; e.g. after
        // signing out and signing in as another user, the next call swaps kits.
        if (mIMKit == null || !mIMKit.getUserId().equals(AppContext.userId)) {
            if (mIMKit != null) {
                // The old kit loses the listener first, so pushes for the previous user are not
                // shown.
                mIMKit.e().removePushListener(mPushListener);
            }
            mIMKit = YWIMKit.getInstance(AppContext.userId);
            mIMKit.e().addPushListener(mPushListener);
        }
        return mIMKit;
    }

    public YWIMKit getImKit() {
        return getIMKit();
    }

    private void showNotification(String fromUserId, com.alibaba.mobileim.conversation.a conversation, YWMessage message) {
        Context context = AppContext.baseContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = mNotification.getCustomNotificationIntent(conversation, message, 0);
        String tips = mNotification.getNotificationTips(conversation, message, 0);
        // With no tips text, a message of subtype 0 shows its content and any other subtype shows
        // [图片].
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(mNotification.getNotificationIconResID())
                .setContentTitle(mNotification.getAppName())
                .setContentText(tips != null ? tips : message.getSubType() == 0 ? message.getContent() : "[图片]")
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API level O on; creating one that already exists does not
            // add a second, so this can run for every notification.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, mNotification.getAppName(),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL);
        }
        // The id comes from the sender, so a newer message from the same sender replaces that
        // sender's earlier notification, while other senders' notifications stay.
        manager.notify(fromUserId.hashCode(), builder.build());
    }
}
