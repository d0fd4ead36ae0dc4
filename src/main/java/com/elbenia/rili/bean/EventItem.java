/*
 * A reminder row stored through ORMLite and also passed between screens as a Parcelable. The
 * database assigns id, and the parcel keeps every stored field so a record survives the round trip
 * and can be updated by its id. index ties the event to a preset title, and ALIAS_LIST turns a
 * title back into that index.
 */
package com.elbenia.rili.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbenia.rili.core.CalendarCore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;
import java.util.List;

/**
 * A reminder of an event at a time (epoch ms), stored in the database.
 */
@DatabaseTable
public class EventItem implements Parcelable {
    /** The preset titles, by event type (CalendarCore's event aliases). */
    public static final String[] ACTION_ARRAY = CalendarCore.EVENT_ALIASES;
    /**
     * Arrays.asList gives a fixed-size view over the same array, so indexOf(title) gives the event
     * type, or -1 when the title is not a preset one.
     */
    public static final List<String> ALIAS_LIST = Arrays.asList(CalendarCore.EVENT_ALIASES);

    /**
     * Assigned by the database on insert; it is 0 on a new item that has not been saved.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String context;
    /** 1 to be reminded a day early. */
    @DatabaseField
    public int advance;
    @DatabaseField
    public long time;
    /** The event type, or -1 for none. */
    @DatabaseField
    public int index = -1;
    /**
     * Stored as a boolean in the table, and written to the parcel as 1 or 0.
     */
    @DatabaseField
    public boolean mIsCancel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(context);
        dest.writeInt(advance);
        dest.writeLong(time);
        dest.writeInt(index);
        dest.writeInt(mIsCancel ? 1 : 0);
    }

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel source) {
            // ORMLite also builds rows through this no-argument constructor.
            EventItem item = new EventItem();
            item.id = source.readInt();
            item.title = source.readString();
            item.context = source.readString();
            item.advance = source.readInt();
            item.time = source.readLong();
            item.index = source.readInt();
            item.mIsCancel = source.readInt() == 1;
            return item;
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };
}
