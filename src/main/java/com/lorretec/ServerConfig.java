/*
 * One saved server row: generated id, display name, drive type name and JSON config text.
 */
package com.lorretec;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ServerConfig {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String type;
    public String configJson;
}
