/*
 * Shows one category's jokes as a tappable list and saves a tapped joke as a favourite. It picks
 * the category from MainActivity.categories by the "position" extra, splits its records into list
 * rows, and on a tap passes the row text to SQLitehalper.addFavourite before showing a toast.
 */
package com.app.enjoywhatsapp.jokes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.app.enjoywhatsapp.jokes.database.Help;
import com.app.enjoywhatsapp.jokes.database.SQLitehalper;

public class ShayariActivity extends Activity {
    SQLitehalper sh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sh = new SQLitehalper(this);
        // A missing "position" extra defaults to 0, so the first category opens.
        Help help = MainActivity.categories.get(getIntent().getIntExtra("position", 0));
        setTitle(help.getname());
        ListView lv = new ListView(this);
        // Each newline-separated line becomes one row, so a record holding three lines gives three
        // rows.
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, help.getrecords().split("\n")));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A repeat tap still shows the toast, because addFavourite ignores a joke already
                // stored.
                sh.addFavourite((String) adapterView.getItemAtPosition(position));
                Toast.makeText(ShayariActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
            }
        });
        setContentView(lv);
    }
}
