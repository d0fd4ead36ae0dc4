// Stand-in for the Alibaba IM SDK (not served by any registry).
// Told (on the main looper) when one of the user's conversations changed.
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
