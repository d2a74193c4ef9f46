package com.lorretec;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomDatabaseCloseFunction implements Function<SupportSQLiteDatabase, Object> {
    public final RoomDatabase database;

    public RoomDatabaseCloseFunction(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override
    public final Object apply(SupportSQLiteDatabase supportSQLiteDatabase) {
        this.database.close();
        return null;
    }
}
