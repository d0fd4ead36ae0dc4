// Stand-in for the Alibaba IM SDK (not served by any registry).
// Holder of the IM enums the app uses.
package com.alibaba.mobileim.channel;

public class YWEnum {
    /** How an image is sent; only the original-size option exists here. */
    public enum SendImageResolutionType {
        ORIGINAL_IMAGE
    }
}
