// Stand-in for the Alibaba IM SDK (not served by any registry).
// One user's entry point to IM: its conversation service and contact service (one kit per user id).
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMKit {
    private final String userId;
    private final IYWConversationService conversationService;
    private final com.alibaba.mobileim.contact.a contactService;

    YWIMKit(String userId, IYWConversationService conversationService,
            com.alibaba.mobileim.contact.a contactService) {
        this.userId = userId;
        this.conversationService = conversationService;
        this.contactService = contactService;
    }

    /** The kit of userId, made once and then reused (until IMServer.reset()). */
    public static YWIMKit getInstance(String userId) {
        return IMServer.kit(userId);
    }

    public String getUserId() {
        return userId;
    }

    public IYWConversationService e() {
        return conversationService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public com.alibaba.mobileim.contact.a s() {
        return contactService;
    }
}
