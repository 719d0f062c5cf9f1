/*
 * Shows every joke saved in the favourites table as a plain list built in code, with no layout
 * file. A ListView and a "No favorites yet" text share a FrameLayout, and setEmptyView makes the
 * list hide itself and show that text while getFavourites returns no rows.
 */
package com.app.enjoywhatsapp.jokes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.enjoywhatsapp.jokes.database.SQLitehalper;

public class Favourites extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Favorite");
        FrameLayout frame = new FrameLayout(this);
        ListView lv = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("No favorites yet");
        frame.addView(lv);
        frame.addView(empty);
        lv.setEmptyView(empty);
        // The table is read once, when the screen is created, so a joke added while this screen
        // stays open appears only when the screen is opened again.
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new SQLitehalper(this).getFavourites()));
        setContentView(frame);
    }
}
