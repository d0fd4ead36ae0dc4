// Stand-in for the Alibaba IM SDK (not served by any registry).
// A chat message: sub type 0 is text, 1 is image (content is then the image path or URL).
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    long getMsgId();

    int getSubType();

    String getContent();

    /** When it was sent, in epoch milliseconds (0 while not sent yet). */
    long getTime();
}
