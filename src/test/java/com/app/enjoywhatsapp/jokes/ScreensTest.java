/*
 * Checks the two screens that MainActivity opens: a category's joke list and the favourites list.
 * Robolectric only records started intents, so each hop takes the intent MainActivity just started
 * and builds that activity from it by hand. The favourites test goes from an empty list, through a
 * joke tap, to a one-row list.
 */
package com.app.enjoywhatsapp.jokes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * getNextStartedActivity removes the intent it returns, so each call moves on to the next
     * screen that MainActivity started.
     */
    static <T extends Activity> T next(MainActivity activity, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    // The screens build their views in code: a ListView, alone or first in a frame with its empty view.
    static ListView listOf(Activity screen) {
        View view = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(0));
    }

    /**
     * Each call opens a new Favourites screen from the menu, so it reads the table as it stands at
     * that moment.
     */
    static ListView favouritesList(MainActivity activity) {
        MainActivityTest.tapMenu(activity, "Favorite");
        return listOf(next(activity, Favourites.class));
    }

    @Test
    public void categoryOpensItsJokes() {
        MainActivity activity = MainActivityTest.start();
        MainActivityTest.tapRow(activity, 1);
        ShayariActivity shayari = next(activity, ShayariActivity.class);
        assertEquals("School Jokes", shayari.getTitle().toString());
        ListView jokes = listOf(shayari);
        assertEquals(3, jokes.getCount());
        // Row 1 is the second line of the School Jokes records.
        assertEquals("Why did the maths book look sad? It had too many problems.", jokes.getItemAtPosition(1));
    }

    @Test
    public void tappedJokeShowsInFavourites() {
        MainActivity activity = MainActivityTest.start();
        ListView before = favouritesList(activity);
        // With no favourites yet, the ListView hides itself and its empty view shows.
        assertEquals(View.GONE, before.getVisibility());
        assertEquals(View.VISIBLE, before.getEmptyView().getVisibility());

        // Position 2 on the main list is Animal Jokes, and the joke tap below saves its first
        // joke.
        MainActivityTest.tapRow(activity, 2);
        ListView jokes = listOf(next(activity, ShayariActivity.class));
        jokes.performItemClick(null, 0, 0);
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        ListView after = favouritesList(activity);
        assertEquals(1, after.getCount());
        // The favourites row must hold exactly the text of the joke that was tapped.
        assertEquals(jokes.getItemAtPosition(0), after.getItemAtPosition(0));
    }
}
