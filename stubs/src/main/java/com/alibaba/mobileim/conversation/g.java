// Stand-in for the Alibaba IM SDK (not served by any registry).
// Message factory: builds unsent text and image messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.lib.model.message.Message;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class g {
    /** A text message. */
    public static YWMessage a(String text) {
        return new Message(0, text, 0, 0);
    }

    /**
     * An image message that keeps its own copy of the picture at imagePath (its content is the
     * copy's path), so a later picture written to the same path does not change it; the other
     * details besides the size are not kept.
     */
    public static YWMessage a(String imagePath, String originalPath, int width, int height, int sizeBytes,
                              String ext, YWEnum.SendImageResolutionType type) {
        try {
            File copy = File.createTempFile("im-picture", ext);
            copy.deleteOnExit();
            Files.copy(new File(imagePath).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new Message(1, copy.getPath(), width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
