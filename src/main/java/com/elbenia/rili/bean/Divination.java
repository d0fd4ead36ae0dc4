/*
 * A reading request and its answers, parsed from server JSON and passed between screens as a
 * Parcelable. Answers use the same class and are parsed and parcelled recursively. A missing field
 * becomes an empty string or 0, and a missing answers array becomes an empty list. writeToParcel
 * and createFromParcel must keep the same field order, because the Parcel holds values without
 * names.
 */
package com.elbenia.rili.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A reading asked of the masters: a character (type 0) or a palm (type 1), with its answers. An
 * answer is itself a Divination holding answerType (2 audio, 1 picture, else text) and content.
 * Times are epoch milliseconds.
 */
public class Divination implements Parcelable {
    public String dtId;
    public int type;
    public long createTime;
    public String word;
    public String askSth;
    public String leftUrl;
    public String rightUrl;
    public long birthday;
    public int isAnswer;
    public int isLike;
    public ArrayList<Divination> answers = new ArrayList<>();
    public int answerType;
    public String content;

    /**
     * Returns null for null json.
     */
    public static Divination parseObjectFromJSON(JSONObject json) {
        Divination divination = null;
        if (json != null) {
            divination = new Divination();
            divination.dtId = json.optString("dtId");
            divination.type = json.optInt("type");
            // Epoch milliseconds; 0 when the field is missing.
            divination.createTime = json.optLong("createTime");
            divination.word = json.optString("word");
            divination.askSth = json.optString("askSth");
            divination.leftUrl = json.optString("leftUrl");
            divination.rightUrl = json.optString("rightUrl");
            divination.birthday = json.optLong("birthday");
            divination.isAnswer = json.optInt("isAnswer");
            divination.isLike = json.optInt("isLike");
            // Parsed recursively; an answer's own answers array is usually absent, which gives an
            // empty list.
            divination.answers = parseListFromJSON(json.optJSONArray("answers"));
            divination.answerType = json.optInt("answerType");
            divination.content = json.optString("content");
        }
        return divination;
    }

    public static ArrayList<Divination> parseListFromJSON(JSONArray array) {
        ArrayList<Divination> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry gives null here, and so a null entry in the list.
                list.add(parseObjectFromJSON(array.optJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below must match createFromParcel exactly; adding a field means adding it at
        // the same place in both.
        dest.writeString(dtId);
        dest.writeInt(type);
        dest.writeLong(createTime);
        dest.writeString(word);
        dest.writeString(askSth);
        dest.writeString(leftUrl);
        dest.writeString(rightUrl);
        dest.writeLong(birthday);
        dest.writeInt(isAnswer);
        dest.writeInt(isLike);
        // Each answer is written through its own writeToParcel, so nesting is kept.
        dest.writeTypedList(answers);
        dest.writeInt(answerType);
        dest.writeString(content);
    }

    public static final Creator<Divination> CREATOR = new Creator<Divination>() {
        @Override
        public Divination createFromParcel(Parcel source) {
            Divination divination = new Divination();
            divination.dtId = source.readString();
            divination.type = source.readInt();
            divination.createTime = source.readLong();
            divination.word = source.readString();
            divination.askSth = source.readString();
            divination.leftUrl = source.readString();
            divination.rightUrl = source.readString();
            divination.birthday = source.readLong();
            divination.isAnswer = source.readInt();
            divination.isLike = source.readInt();
            // Reads the answers back with this same CREATOR, which handles the nesting.
            divination.answers = source.createTypedArrayList(CREATOR);
            divination.answerType = source.readInt();
            divination.content = source.readString();
            return divination;
        }

        @Override
        public Divination[] newArray(int size) {
            return new Divination[size];
        }
    };
}
