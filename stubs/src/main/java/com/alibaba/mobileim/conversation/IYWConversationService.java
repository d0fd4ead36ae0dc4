// Stand-in for the Alibaba IM SDK (not served by any registry).
// A kit's conversation service: looks up, lists and marks conversations, and holds listeners.
package com.alibaba.mobileim.conversation;

import java.util.List;

public abstract class IYWConversationService {
    /** The conversation with userId, or null when there is none yet. */
    public abstract a getConversationByUserId(String userId);

    /** Sets the conversation's unread count to 0. */
    public abstract void markReaded(a conversation);

    public abstract void setTopConversation(a conversation);

    public abstract c getConversationCreater();

    public abstract void addConversationListener(IYWConversationListener listener);

    public abstract void removeConversationListener(IYWConversationListener listener);

    /** Conversations with at least one message: top ones first, then newest latest message first. */
    public abstract List<a> getConversationList();

    public abstract void addPushListener(IYWPushListener listener);

    public abstract void removePushListener(IYWPushListener listener);
}
