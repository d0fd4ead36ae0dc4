// Stand-in for the Alibaba IM SDK (not served by any registry).
// Message factory: builds unsent text and image messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.lib.model.message.Message;

public class g {
    /** A text message. */
    public static YWMessage a(String text) {
        return new Message(0, text, 0, 0);
    }

    /** An image message whose content is imagePath; the other details besides the size are not kept. */
    public static YWMessage a(String imagePath, String originalPath, int width, int height, int sizeBytes,
                              String ext, YWEnum.SendImageResolutionType type) {
        return new Message(1, imagePath, width, height);
    }
}
