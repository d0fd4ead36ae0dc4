/*
 * Holds one chat log entry read from server JSON. Each field is copied by key with optional reads.
 * The list parser sends every array element through the single-object parser. Two entries count as
 * equal when their uuid values match.
 */
package com.elbenia.rili.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatLog {

	public String uuid;
	public int direction;
	public long time;
	public int type;
	public String content;
	public int duration;
	public int width;
	public int height;
	
	/**
	 * Returns null only when the object itself is null. A missing key does not throw; it gets the
	 * org.json default, which is an empty string for text fields and 0 for numeric ones.
	 */
	public static ChatLog parseObjectFromJSON(JSONObject json) {
	    ChatLog chatLog = null;
	    if (json != null) {
	    	chatLog = new ChatLog();
	    	chatLog.uuid = json.optString("uuid");
	    	chatLog.direction = json.optInt("direction");
	    	chatLog.time = json.optLong("time");
	    	chatLog.type = json.optInt("type");
	    	chatLog.content = json.optString("content");
	    	chatLog.duration = json.optInt("duration");
	    	chatLog.width = json.optInt("width");
	    	chatLog.height = json.optInt("height");
		}
		return chatLog;
	}
	
	public static ArrayList<ChatLog> parseListFromJSON(JSONArray jsonArrays) {
        ArrayList<ChatLog> chatLogs = new ArrayList<ChatLog>();
	    if (jsonArrays != null) {
	    	int length = jsonArrays.length();
	    	for (int i = 0; i < length; i++) {
	    		// When an element is not a JSON object, optJSONObject yields null. The parser then
	    		// returns null, so a null entry is added and the list stays as long as the array.
	    		JSONObject jsonObject = jsonArrays.optJSONObject(i);
	    		ChatLog chatLog = parseObjectFromJSON(jsonObject);
	    		chatLogs.add(chatLog);
	    	}
	    }
        
        return chatLogs;
    }
	
    //重写equals方法
	@Override
	public boolean equals(Object o) {
        // Only uuid is compared; all other fields are ignored. A parsed log's uuid comes from
        // optString, so it is never null.
        return o != null && o instanceof ChatLog && ((ChatLog)o).uuid.equals(this.uuid);
    }
}
