/*
 * Room access to the cache table; insert overwrites any row with the same key, and get returns
 * null when no row matches.
 */
package com.lorretec;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface CacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheEntry entry);

    @Update
    void update(CacheEntry entry);

    @Query("SELECT * FROM cache WHERE `key` = :key")
    CacheEntry get(String key);
}
