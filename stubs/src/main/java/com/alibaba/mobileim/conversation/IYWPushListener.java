// Stand-in for the Alibaba IM SDK (not served by any registry).
// Told (on the main looper) when a message arrives for the user.
package com.alibaba.mobileim.conversation;

public interface IYWPushListener {
    void onPushMessage(String fromUserId, YWMessage message);
}
