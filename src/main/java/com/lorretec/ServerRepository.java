/*
 * Static front for server rows in the shared AppDatabase: add turns a name, drive type and JSON
 * object into one ServerConfig row.
 */
package com.lorretec;

import com.google.gson.JsonObject;

import java.util.List;

public class ServerRepository {

    public static List<ServerConfig> getAll() {
        return AppDatabase.getInstance().getServerConfigDao().getAll();
    }

    public static void add(String name, DriveTypes.Type type, JsonObject config) {
        ServerConfig server = new ServerConfig();
        server.name = name;
        // The type is stored as the enum name, such as ALISTWEB.
        server.type = type.name();
        server.configJson = config.toString();
        AppDatabase.getInstance().getServerConfigDao().insert(server);
    }
}
