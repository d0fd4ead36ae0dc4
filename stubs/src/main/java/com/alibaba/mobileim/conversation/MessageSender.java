// Stand-in for the Alibaba IM SDK (not served by any registry).
// Sends messages within one conversation (from the kit's user to the other user).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public abstract class MessageSender {
    /** Sends the message; the callback gets onSuccess(message) or onError. The timeout is not needed in memory. */
    public abstract void a(YWMessage message, int timeoutSeconds, IWxCallback callback);
}
