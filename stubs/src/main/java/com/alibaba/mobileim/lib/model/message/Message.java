// Stand-in for the Alibaba IM SDK (not served by any registry).
// The concrete message: id from one increasing counter; author and time are set when it is sent.
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;

import java.util.concurrent.atomic.AtomicLong;

public class Message implements YWMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long msgId;
    private final int subType;
    private final String content;
    private final int width;
    private final int height;
    private volatile String authorId;
    private volatile long time;

    public Message(int subType, String content, int width, int height) {
        this.msgId = NEXT_ID.getAndIncrement();
        this.subType = subType;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The sender's user id, or null while the message has not been sent. */
    public String getAuthorId() {
        return authorId;
    }

    /** Stand-in plumbing: called by IMServer (under its lock) when the message is sent. */
    public void markSent(String authorId, long time) {
        this.authorId = authorId;
        this.time = time;
    }
}
