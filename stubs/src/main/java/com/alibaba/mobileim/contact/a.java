// Stand-in for the Alibaba IM SDK (not served by any registry).
// A kit's contact service: lists contacts and sends, answers and deletes contact requests.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public abstract class a {
    /** A snapshot of the user's contacts. */
    public abstract List<IYWDBContact> e();

    /** Syncs contacts (already in sync in memory): onSuccess() with no results. */
    public abstract void b(IWxCallback cb);

    /** Sends a contact request to userId. */
    public abstract void a(String userId, String appKey, String nickName, String message, IWxCallback cb);

    /** Answers the request from userId; accepting makes both users contacts. */
    public abstract void a(String userId, String appKey, boolean accept, String message, IWxCallback cb);

    /** Deletes the contact userId on both sides. */
    public abstract void a(String userId, String appKey, IWxCallback cb);
}
