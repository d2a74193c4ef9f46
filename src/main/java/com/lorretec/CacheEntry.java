/*
 * One cache row: a non-null string primary key and raw bytes.
 */
package com.lorretec;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cache")
public class CacheEntry {
    @PrimaryKey
    @NonNull
    public String key = "";
    public byte[] data;
}
