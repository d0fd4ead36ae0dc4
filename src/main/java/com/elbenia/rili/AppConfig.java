/*
 * Holds the backend base address, read once from the rili.server system property when the class
 * loads, and the upload address built from it.
 */
package com.elbenia.rili;

/**
 * Server addresses. The backend address is a setting: the system property "rili.server", by
 * default the backend on this machine's loopback. The code reads it under four names, and the
 * picture upload is a path on it.
 */
public class AppConfig {
    public static String apiUrl = System.getProperty("rili.server", "http://127.0.0.1:18480/");
    /**
     * These copy apiUrl when the class loads, so assigning apiUrl later changes neither them nor
     * uploadUrl; uploadUrl relies on the address ending in a slash.
     */
    public static String BASE_APP_URL = apiUrl;
    public static String BASE_URL = apiUrl;
    public static String baseUrl = apiUrl;
    /** Where pictures are uploaded (QiNiuController). */
    public static String uploadUrl = apiUrl + "upload";
}
