/*
 * Room access to ServerConfig rows: a plain insert and reading every row.
 */
package com.lorretec;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ServerConfigDao {
    @Insert
    void insert(ServerConfig config);

    @Query("SELECT * FROM ServerConfig")
    List<ServerConfig> getAll();
}
