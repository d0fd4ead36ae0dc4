/*
 * Picks a share title and text from two fixed Chinese strings by share type; any type other than
 * 19 gets the type-18 strings, and the title never uses extra.
 */
package com.elbenia.rili.utils;

/**
 * The title and text shared for a share type: 18 a character reading, 19 a palm reading; extra
 * is added to the text.
 */
public class ShareTextUtils {

    public static String getShareTitle(int shareType, String extra) {
        return shareType == 19 ? "神婆帮我看了手相" : "神婆帮我测了一个字";
    }

    public static String getShareContent(int shareType, String extra) {
        return (shareType == 19 ? "左右手相一看便知，快来口袋神婆测测你的手相吧。" : "一字一世界，快来口袋神婆测测你的字吧。") + extra;
    }
}
