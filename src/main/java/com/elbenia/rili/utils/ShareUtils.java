/*
 * Builds share strings: the title gets a fixed brand prefix, the content passes through, and
 * shareType is not consulted.
 */
package com.elbenia.rili.utils;

import com.elbenia.rili.AppConfig;

/**
 * What the screens share: the share page's address, and a share's title and text.
 */
public class ShareUtils {
    /**
     * Built from AppConfig.BASE_URL when the class loads; not final, so it can be reassigned.
     */
    public static String SHARE_URL = AppConfig.BASE_URL + "app/shareExt/share";

    public static String getShareTitle(int shareType, String title) {
        return "口袋神婆 · " + title;
    }

    public static String getShareContent(int shareType, String content) {
        return content;
    }
}
