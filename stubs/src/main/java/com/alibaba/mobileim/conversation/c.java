// Stand-in for the Alibaba IM SDK (not served by any registry).
// Conversation creator: gets the kit user's conversation with a user, creating it when missing.
package com.alibaba.mobileim.conversation;

public abstract class c {
    /** The conversation with userId, created empty if needed (null for a null or empty id). */
    public abstract a a(String userId);
}
