// Stand-in for the Alibaba IM SDK (not served by any registry).
// A conversation of a kit's user with one other user; IMServer keeps the live instances.
package com.alibaba.mobileim.conversation;

public abstract class a {
    /** Unread message count. */
    public abstract int a();

    /** The latest message, or null when there is none. */
    public abstract YWMessage d();

    /** The other user's id. */
    public abstract String getConversationId();

    public abstract boolean isTop();

    /** The sender for messages from the kit's user to the other user. */
    public abstract MessageSender f();
}
