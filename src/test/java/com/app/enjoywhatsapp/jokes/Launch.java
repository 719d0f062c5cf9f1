/*
 * Runs MainActivity under Robolectric and prints the text of each category row. It asserts
 * nothing, so it fails only if startup or building a row throws.
 */
package com.app.enjoywhatsapp.jokes;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app: opens MainActivity and prints the categories that its list shows.
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewmain);
        for (int i = 0; i < list.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, and the cast holds because
            // CatagoryAdapter returns a TextView.
            System.out.println(((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
    }
}
