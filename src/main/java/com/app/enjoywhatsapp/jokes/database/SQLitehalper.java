/*
 * Creates and seeds the jokes database and reads and writes its favourites. The first time a
 * database is opened, onCreate builds the category table named by MainActivity.table_name1 and the
 * favourites table, then inserts one row for each entry of rows. addFavourite and getFavourites
 * work only on the favourites table, where the joke text itself is the key.
 */
package com.app.enjoywhatsapp.jokes.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.enjoywhatsapp.jokes.MainActivity;

import java.util.ArrayList;

public class SQLitehalper extends SQLiteOpenHelper {
    public static final String table_favourites = "favourites";
    // Each row is one category: name, catagorye, then its jokes, one joke a line.
    static final String[][] rows = {
            {"Doctor Jokes", "doctor",
                    "Patient: Doctor, I feel like a deck of cards. Doctor: I'll deal with you later.\n"
                    + "Doctor: You need to stop smoking. Patient: But I only smoke after meals. Doctor: Then eat less.\n"
                    + "Patient: I keep seeing spots. Doctor: Have you seen an eye doctor? Patient: No, just spots."},
            {"School Jokes", "school",
                    "Teacher: Why are you late? Student: The sign said 'School ahead, go slow'.\n"
                    + "Why did the maths book look sad? It had too many problems.\n"
                    + "Teacher: Name two days that start with T. Student: Today and tomorrow."},
            {"Animal Jokes", "animal",
                    "Why don't cats play cards in the jungle? Too many cheetahs.\n"
                    + "What do you call a sleeping bull? A bulldozer.\n"
                    + "Why do fish live in salt water? Because pepper makes them sneeze."},
    };

    public SQLitehalper(Context context) {
        // The database file is jokes.db at version 1; onCreate runs only when this file does not
        // yet exist.
        super(context, "jokes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + MainActivity.table_name1 + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, catagorye TEXT, records TEXT)");
        // With the joke text as primary key, each joke can be stored only once.
        db.execSQL("CREATE TABLE " + table_favourites + " (joke TEXT PRIMARY KEY)");
        for (String[] row : rows) {
            // The row's three strings fill the three placeholders in order, so the three entries
            // become rows with ids 1, 2 and 3 in a fresh table.
            db.execSQL("INSERT INTO " + MainActivity.table_name1 + " (name, catagorye, records) VALUES (?, ?, ?)", row);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavourite(String joke) {
        // OR IGNORE turns a primary-key clash into a no-op, so saving a stored joke again neither
        // throws nor duplicates.
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO " + table_favourites + " (joke) VALUES (?)", new Object[]{joke});
    }

    public ArrayList<String> getFavourites() {
        ArrayList<String> jokes = new ArrayList<>();
        // There is no ORDER BY, so the order is whatever SQLite returns; an empty table yields an
        // empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT joke FROM " + table_favourites, null);
        while (cursor.moveToNext()) {
            jokes.add(cursor.getString(0));
        }
        cursor.close();
        return jokes;
    }
}
