/*
 * An ORMLite open helper over the app's database, holding one table for EventItem that is created
 * on first open. The static save and findAll go through a single helper, made lazily from the
 * application context on first use. Every SQLException is rethrown as an unchecked
 * IllegalStateException, so callers handle no checked exceptions.
 */
package com.elbenia.rili.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.bean.EventItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * The reminders, kept with ORMLite in the app's database.
 */
public class EventDao extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE = "rili.db";
    private static EventDao helper;

    private EventDao(Context context) {
        // Schema version 1; the null is the cursor factory.
        super(context, DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, EventItem.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    private static Dao<EventItem, Integer> dao() throws SQLException {
        // The helper is created on first use and then reused by every later call.
        if (helper == null) {
            helper = new EventDao(AppContext.baseContext);
        }
        return helper.getDao(EventItem.class);
    }

    /**
     * Stores a new reminder, or the changes to a stored one.
     */
    public static void save(EventItem event) {
        try {
            // Inserts when the item's id is not in the table yet; otherwise updates that row.
            dao().createOrUpdate(event);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<EventItem> findAll() {
        try {
            // Every stored reminder, or an empty list when none are stored.
            return dao().queryForAll();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
