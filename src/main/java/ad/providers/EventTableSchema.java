/*
 * Defines the SQLite table named event, which stores screen, type, phonebook and incoming flags,
 * action, date, data source id, phone, rating and review text. Both onUpgrade and recreateTable
 * ignore their version arguments, drop the table and build it again, so any existing rows are
 * lost.
 */
package ad.providers;

import android.database.sqlite.SQLiteDatabase;

public class EventTableSchema {

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            db.execSQL("drop table if exists event");
            createTable(db);
    }

    public static void recreateTable(SQLiteDatabase db, int oldVersion, int newVersion){
        db.execSQL("drop table if exists event");
        createTable(db);
    }

    /**
     * Plain CREATE TABLE without IF NOT EXISTS, so it fails when event already exists; the other
     * two methods drop the table first.
     */
    public static void createTable(SQLiteDatabase db){
        db.execSQL("create table event(_id integer primary key autoincrement not null, " +
                    "screen text, "+
                    "type integer, "+
                    "phonebook integer, "+
                    "incoming integer, "+
                    "action text, "+
                    "date text, "+
                    "datasource_id text, "+
                    "phone text, "+
                    "rating integer, "+
                    "review text );");
    }
}
