/*
 * Checks storage built on the app's Room database through AppUtils: saving, replacing and loading
 * cached objects, importing servers so each URL is kept once, and the function objects that run a
 * compiled statement or close a database.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Reads every stored server, asserting each is an ALISTWEB entry with an empty initPath, and
     * returns name and URL pairs in stored order for one comparison.
     */
    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<>();
        for (ServerConfig config : ServerRepository.getAll()) {
            JsonObject json = JsonParser.parseString(config.configJson).getAsJsonObject();
            assertEquals(DriveTypes.Type.ALISTWEB.name(), config.type);
            assertEquals("", json.get("initPath").getAsString());
            urls.add(config.name + " " + json.get("url").getAsString());
        }
        return urls;
    }

    @Test
    public void objectCacheSavesReplacesAndLoads() {
        assertNull(AppUtils.loadObject("unknown"));
        AppUtils.storeObject("list", new ArrayList<>(List.of("a")));
        // storeObject on a key that was never saved is expected to leave nothing loadable; it
        // replaces the value only after saveObject has created the entry.
        assertNull(AppUtils.loadObject("list"));
        AppUtils.saveObject("list", new ArrayList<>(List.of("a")));
        AppUtils.storeObject("list", new ArrayList<>(List.of("b", "c")));
        assertEquals(List.of("b", "c"), AppUtils.loadObject("list"));
    }

    @Test
    public void serverImportStoresEachUrlOnce() {
        JsonArray list = JsonParser.parseString(
                "[{\"name\":\"a\",\"server\":\"http://a.test\"},{\"name\":\"b\",\"server\":\"http://b.test/\"}]").getAsJsonArray();
        AppUtils.importServerList(list);
        // The second import of the same list adds nothing.
        AppUtils.importServerList(list);
        // In the map form a string value is a name and URL, and group holds a list; a2 and b2
        // repeat the URLs of a and b, so the names a and b are kept.
        AppUtils.importServerMap(JsonParser.parseString("{\"a2\":\"http://a.test\",\"c\":\"http://c.test\","
                + "\"group\":[{\"name\":\"b2\",\"server\":\"http://b.test\"},{\"name\":\"d\",\"server\":\"http://d.test\"}]}").getAsJsonObject());
        AppUtils.addServerConfig("e", "http://e.test");
        // URLs come back with a trailing slash added, so b's entries with and without one count as
        // the same server.
        assertEquals(List.of("a http://a.test/", "b http://b.test/", "c http://c.test/", "d http://d.test/", "e http://e.test/"),
                storedUrls());
    }

    @Test
    public void functionsExecuteAStatementAndCloseTheDatabase() {
        AppUtils.saveObject("gone", "value");
        SupportSQLiteStatement delete = AppDatabase.getInstance().getOpenHelper().getWritableDatabase()
                .compileStatement("DELETE FROM cache WHERE `key` = ?");
        delete.bindString(1, "gone");
        // Applying the function runs the DELETE and returns null; the row is gone afterwards.
        assertNull(ExecuteStatementFunction.INSTANCE.apply(delete));
        assertNull(AppUtils.loadObject("gone"));

        // A separate in-memory database, so closing it leaves the app's singleton open.
        AppDatabase database = Room.inMemoryDatabaseBuilder(App.getApp(), AppDatabase.class).allowMainThreadQueries().build();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertTrue(database.isOpen());
        new RoomDatabaseCloseFunction(database).apply(db);
        assertFalse(database.isOpen());
    }
}
