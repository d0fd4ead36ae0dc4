/*
 * Holds a friend's profile parsed from server JSON, including an optional nested relation result.
 * The class is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR rebuilds instances from a
 * Parcel.
 */
package com.elbenia.rili.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Friends implements Parcelable {

	public String userId;
	public String nickName;
	public String birthTime;
	public int userSex; // 性别
	public String blood;
	public String imageUrl;
	/**
	 * The three relation fields start empty, so they stay empty strings when the JSON has no param
	 * object.
	 */
	public String relationName = "";
	public String relationAnalysis = "";
	public String relationDegree = "";

	public static Friends parseObjectFromJSON(JSONObject json) {
		Friends friends = null;
		if (json != null) {
			friends = new Friends();
			friends.userId = json.optString("userId");
			friends.nickName = json.optString("nickName");
			friends.birthTime = json.optString("birthTime");
			// When userSex is absent, the parser falls back to User.GIRL rather than to 0.
			friends.userSex = json.optInt("userSex", User.GIRL); // 默认女
			friends.imageUrl = json.optString("imageUrl");
			friends.blood = json.optString("blood");
			// Relation results arrive nested under param. If param is missing or is not an object,
			// the field initialisers keep the relation strings empty.
			JSONObject param = json.optJSONObject("param");// 关系计算结果
			if (param != null) {
				friends.relationName = param.optString("relationName");
				friends.relationAnalysis = param.optString("relationAnalysis");
				friends.relationDegree = param.optString("relationDegree");
			}
		}
		return friends;
	}

	public static ArrayList<Friends> parseListFromJSON(JSONArray jsonArrays) {
		ArrayList<Friends> friendsList = new ArrayList<Friends>();
		if (jsonArrays != null) {
			int length = jsonArrays.length();
			for (int i = 0; i < length; i++) {
				// An element that is not an object parses to null, and that null is still added to
				// the list.
				JSONObject jsonObject = jsonArrays.optJSONObject(i);
				Friends friend = parseObjectFromJSON(jsonObject);
				friendsList.add(friend);
			}
		}

		return friendsList;
	}

	public Friends() {

	}

	// 重写equals方法
	@Override
	public boolean equals(Object o) {
		// Equality rests only on userId. A Friends built with the no-argument constructor has a
		// null userId until it is set.
		return o != null && o instanceof Friends
				&& ((Friends) o).userId.equals(this.userId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order that the Parcel constructor reads back one for one.
		// blood is last in both places, even though it is declared before imageUrl. Adding a field
		// means adding it at the same position in both methods.
		dest.writeString(userId);
		dest.writeString(nickName);
		dest.writeString(birthTime);
		dest.writeInt(userSex);
		dest.writeString(imageUrl);
		dest.writeString(relationName);
		dest.writeString(relationAnalysis);
		dest.writeString(relationDegree);
		dest.writeString(blood);
	}

	/**
	 * The reads must mirror writeToParcel exactly. Any change in order here would shift every
	 * later value into the wrong field.
	 */
	protected Friends(Parcel in) {
		userId = in.readString();
		nickName = in.readString();
		birthTime = in.readString();
		userSex = in.readInt();
		imageUrl = in.readString();
		relationName = in.readString();
		relationAnalysis = in.readString();
		relationDegree = in.readString();
		blood = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild Friends objects and arrays from a Parcel.
	 */
	public static final Creator<Friends> CREATOR = new Creator<Friends>() {
		@Override
		public Friends createFromParcel(Parcel source) {
			return new Friends(source);
		}

		@Override
		public Friends[] newArray(int size) {
			return new Friends[size];
		}
	};
}
