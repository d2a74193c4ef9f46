/*
 * Room database holding the cache and server-config tables, built once, lazily, in app.db from
 * App.getApp(), so it can only be opened after App.onCreate has run.
 */
package com.lorretec;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {CacheEntry.class, ServerConfig.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            // allowMainThreadQueries lets every DAO call run on the UI thread.
            instance = Room.databaseBuilder(App.getApp(), AppDatabase.class, "app.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract CacheDao getCacheDao();

    public abstract ServerConfigDao getServerConfigDao();
}
