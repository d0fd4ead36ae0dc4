// Stand-in for the Alibaba IM SDK (not served by any registry).
// The in-process IM "cloud": one static store of users' contacts, contact requests,
// conversations and messages, plus the kits and services that work on it. The store changes
// synchronously under one lock; callbacks and listeners are then posted to the main looper.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWPushListener;
import com.alibaba.mobileim.conversation.MessageSender;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.message.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IMServer {
    private static final int ERROR_BAD_ARGUMENT = 1;
    private static final int ERROR_BAD_MESSAGE = 2;

    private static final Object LOCK = new Object();
    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, YWIMKit> KITS = new HashMap<>();
    private static final List<Sent> LOG = new ArrayList<>();

    private IMServer() {
    }

    /** What the store keeps for one user id. */
    private static final class User {
        final Set<String> contacts = new LinkedHashSet<>();
        final Map<String, String> requests = new LinkedHashMap<>(); // from user id -> message
        final Map<String, Conv> conversations = new LinkedHashMap<>(); // other user id -> conversation
    }

    /** One stored message with its two ends. */
    private static final class Sent {
        final String from;
        final String to;
        final Message message;

        Sent(String from, String to, Message message) {
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }

    // ---- public calls for tries and tests ----

    /** Delivers a text message from fromUserId to toUserId as if fromUserId had sent it. */
    public static YWMessage deliver(String fromUserId, String toUserId, String text) {
        if (isEmpty(text)) {
            throw new IllegalArgumentException("text is empty");
        }
        return deliverNew(fromUserId, toUserId, new Message(0, text, 0, 0));
    }

    /** Delivers an image message from fromUserId to toUserId as if fromUserId had sent it. */
    public static YWMessage deliverImage(String fromUserId, String toUserId, String imagePath, int width, int height) {
        if (isEmpty(imagePath)) {
            throw new IllegalArgumentException("imagePath is empty");
        }
        return deliverNew(fromUserId, toUserId, new Message(1, imagePath, width, height));
    }

    /** All messages between the two users, oldest first. */
    public static List<Message> messagesBetween(String userA, String userB) {
        List<Message> result = new ArrayList<>();
        if (userA == null || userB == null) {
            return result;
        }
        synchronized (LOCK) {
            for (Sent sent : LOG) {
                if ((sent.from.equals(userA) && sent.to.equals(userB))
                        || (sent.from.equals(userB) && sent.to.equals(userA))) {
                    result.add(sent.message);
                }
            }
        }
        return result;
    }

    /** Forgets all users, kits, contacts, requests, conversations and messages. */
    public static void reset() {
        synchronized (LOCK) {
            USERS.clear();
            KITS.clear();
            LOG.clear();
        }
    }

    // ---- used by YWIMKit ----

    static YWIMKit kit(String userId) {
        synchronized (LOCK) {
            YWIMKit kit = KITS.get(userId);
            if (kit == null) {
                kit = new YWIMKit(userId, new ConversationService(userId), new ContactService(userId));
                KITS.put(userId, kit);
            }
            return kit;
        }
    }

    // ---- store helpers (callers hold LOCK) ----

    private static User user(String userId) {
        User user = USERS.get(userId);
        if (user == null) {
            user = new User();
            USERS.put(userId, user);
        }
        return user;
    }

    private static Conv conversation(String owner, String peer) {
        User user = user(owner);
        Conv conv = user.conversations.get(peer);
        if (conv == null) {
            conv = new Conv(owner, peer);
            user.conversations.put(peer, conv);
        }
        return conv;
    }

    // ---- sending ----

    private static YWMessage deliverNew(String from, String to, Message message) {
        if (isEmpty(from) || isEmpty(to)) {
            throw new IllegalArgumentException("user id is empty");
        }
        send(from, to, message, null);
        return message;
    }

    /** Stores the message from one user to another, then posts the notifications and the callback. */
    private static void send(final String from, final String to, YWMessage ywMessage, final IWxCallback cb) {
        if (!(ywMessage instanceof Message)) {
            fail(cb, ERROR_BAD_MESSAGE, "message was not made by the message factory");
            return;
        }
        final Message message = (Message) ywMessage;
        if (isEmpty(message.getContent())) {
            fail(cb, ERROR_BAD_MESSAGE, "message is empty");
            return;
        }
        final boolean toSelf = from.equals(to);
        YWIMKit senderKit = null;
        YWIMKit recipientKit = null;
        synchronized (LOCK) {
            if (message.getAuthorId() != null) {
                fail(cb, ERROR_BAD_MESSAGE, "message was already sent");
                return;
            }
            message.markSent(from, System.currentTimeMillis());
            LOG.add(new Sent(from, to, message));
            conversation(from, to).latest = message;
            Conv theirs = conversation(to, from);
            theirs.latest = message;
            if (!toSelf) {
                theirs.unread++;
                recipientKit = KITS.get(to);
            }
            senderKit = KITS.get(from);
        }
        final ConversationService senderService = senderKit == null ? null : (ConversationService) senderKit.e();
        final ConversationService recipientService =
                recipientKit == null ? null : (ConversationService) recipientKit.e();
        post(new Runnable() {
            @Override
            public void run() {
                if (senderService != null) {
                    senderService.itemUpdated();
                }
                if (recipientService != null) {
                    recipientService.itemUpdated();
                    for (IYWPushListener listener : recipientService.pushListeners) {
                        listener.onPushMessage(from, message);
                    }
                }
                if (cb != null) {
                    cb.onSuccess(message);
                }
            }
        });
    }

    // ---- small helpers ----

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void succeed(final IWxCallback cb) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess();
                }
            });
        }
    }

    private static void fail(final IWxCallback cb, final int code, final String info) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, info);
                }
            });
        }
    }

    // ---- the implementations behind the SDK types ----

    /** One user's conversation with another user; its state is read and changed under LOCK. */
    private static final class Conv extends com.alibaba.mobileim.conversation.a {
        final String owner;
        final String peer;
        int unread;
        Message latest;
        boolean top;
        private final MessageSender sender = new MessageSender() {
            @Override
            public void a(YWMessage message, int timeoutSeconds, IWxCallback callback) {
                // In this stub timeoutSeconds is ignored: the message is stored in memory and its
                // callback is posted at once, while the SDK's sender sends it over the network and
                // can report an error when the timeout passes.
                send(owner, peer, message, callback);
            }
        };

        Conv(String owner, String peer) {
            this.owner = owner;
            this.peer = peer;
        }

        @Override
        public int a() {
            synchronized (LOCK) {
                return unread;
            }
        }

        @Override
        public YWMessage d() {
            synchronized (LOCK) {
                return latest;
            }
        }

        @Override
        public String getConversationId() {
            return peer;
        }

        @Override
        public boolean isTop() {
            synchronized (LOCK) {
                return top;
            }
        }

        @Override
        public MessageSender f() {
            return sender;
        }
    }

    private static final class ConversationService extends IYWConversationService {
        final String owner;
        final List<IYWConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
        final List<IYWPushListener> pushListeners = new CopyOnWriteArrayList<>();
        private final com.alibaba.mobileim.conversation.c creater = new com.alibaba.mobileim.conversation.c() {
            @Override
            public com.alibaba.mobileim.conversation.a a(String userId) {
                if (isEmpty(userId)) {
                    return null;
                }
                synchronized (LOCK) {
                    return conversation(owner, userId);
                }
            }
        };

        ConversationService(String owner) {
            this.owner = owner;
        }

        void itemUpdated() {
            for (IYWConversationListener listener : conversationListeners) {
                listener.onItemUpdated();
            }
        }

        /** The conversation if it is one of this user's, else null. */
        private Conv own(com.alibaba.mobileim.conversation.a conversation) {
            if (conversation instanceof Conv && ((Conv) conversation).owner.equals(owner)) {
                return (Conv) conversation;
            }
            return null;
        }

        @Override
        public com.alibaba.mobileim.conversation.a getConversationByUserId(String userId) {
            synchronized (LOCK) {
                User user = USERS.get(owner);
                return user == null || userId == null ? null : user.conversations.get(userId);
            }
        }

        @Override
        public void markReaded(com.alibaba.mobileim.conversation.a conversation) {
            Conv conv = own(conversation);
            if (conv != null) {
                synchronized (LOCK) {
                    conv.unread = 0;
                }
            }
        }

        @Override
        public void setTopConversation(com.alibaba.mobileim.conversation.a conversation) {
            Conv conv = own(conversation);
            if (conv != null) {
                synchronized (LOCK) {
                    conv.top = true;
                }
            }
        }

        @Override
        public com.alibaba.mobileim.conversation.c getConversationCreater() {
            return creater;
        }

        @Override
        public void addConversationListener(IYWConversationListener listener) {
            if (listener != null && !conversationListeners.contains(listener)) {
                conversationListeners.add(listener);
            }
        }

        @Override
        public void removeConversationListener(IYWConversationListener listener) {
            conversationListeners.remove(listener);
        }

        @Override
        public List<com.alibaba.mobileim.conversation.a> getConversationList() {
            List<Conv> list = new ArrayList<>();
            synchronized (LOCK) {
                User user = USERS.get(owner);
                if (user != null) {
                    for (Conv conv : user.conversations.values()) {
                        if (conv.latest != null) {
                            list.add(conv);
                        }
                    }
                }
                Collections.sort(list, (x, y) -> {
                    if (x.top != y.top) {
                        return x.top ? -1 : 1;
                    }
                    int byTime = Long.compare(y.latest.getTime(), x.latest.getTime());
                    return byTime != 0 ? byTime : Long.compare(y.latest.getMsgId(), x.latest.getMsgId());
                });
            }
            return new ArrayList<com.alibaba.mobileim.conversation.a>(list);
        }

        @Override
        public void addPushListener(IYWPushListener listener) {
            if (listener != null && !pushListeners.contains(listener)) {
                pushListeners.add(listener);
            }
        }

        @Override
        public void removePushListener(IYWPushListener listener) {
            pushListeners.remove(listener);
        }
    }

    private static final class ContactService extends com.alibaba.mobileim.contact.a {
        final String owner;

        ContactService(String owner) {
            this.owner = owner;
        }

        /** Reports an error and returns false unless userId names another user. */
        private boolean checkOther(String userId, IWxCallback cb) {
            if (isEmpty(userId)) {
                fail(cb, ERROR_BAD_ARGUMENT, "userId is empty");
                return false;
            }
            if (userId.equals(owner)) {
                fail(cb, ERROR_BAD_ARGUMENT, "userId is the user's own id");
                return false;
            }
            return true;
        }

        @Override
        public List<IYWDBContact> e() {
            List<IYWDBContact> result = new ArrayList<>();
            synchronized (LOCK) {
                User user = USERS.get(owner);
                if (user != null) {
                    for (String id : user.contacts) {
                        result.add(new Contact(id));
                    }
                }
            }
            return result;
        }

        @Override
        public void b(IWxCallback cb) {
            succeed(cb);
        }

        @Override
        public void a(String userId, String appKey, String nickName, String message, IWxCallback cb) {
            if (!checkOther(userId, cb)) {
                return;
            }
            synchronized (LOCK) {
                Map<String, String> requests = user(userId).requests;
                requests.remove(owner);
                requests.put(owner, message == null ? "" : message);
            }
            succeed(cb);
        }

        @Override
        public void a(String userId, String appKey, boolean accept, String message, IWxCallback cb) {
            if (!checkOther(userId, cb)) {
                return;
            }
            synchronized (LOCK) {
                User me = user(owner);
                me.requests.remove(userId);
                if (accept) {
                    me.contacts.add(userId);
                    user(userId).contacts.add(owner);
                }
            }
            succeed(cb);
        }

        @Override
        public void a(String userId, String appKey, IWxCallback cb) {
            if (!checkOther(userId, cb)) {
                return;
            }
            synchronized (LOCK) {
                User me = USERS.get(owner);
                if (me != null) {
                    me.contacts.remove(userId);
                }
                User other = USERS.get(userId);
                if (other != null) {
                    other.contacts.remove(owner);
                }
            }
            succeed(cb);
        }
    }
}
