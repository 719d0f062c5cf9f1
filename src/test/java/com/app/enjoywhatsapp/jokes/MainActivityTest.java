/*
 * Drives MainActivity under Robolectric through its list, popup menu, dialogs, back key and ads.
 * The helpers at the top start the activity, seed its shared preferences, tap rows, menu items and
 * dialog buttons, and read the private interstitial by reflection. Preferences must be written
 * before start(), because the tests expect the activity to read them while it is being set up. The
 * expected counts and names come from the three categories that SQLitehalper.onCreate seeds, and
 * each test relies on getting a fresh database and fresh preferences.
 */
package com.app.enjoywhatsapp.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.app.enjoywhatsapp.jokes.database.SQLitehalper;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The share test and the rate test both compare against this exact link.
     */
    static final String storeLink = "https://play.google.com/store/apps/details?id=com.app.enjoywhatsapp.jokes";

    /**
     * setup() runs the activity through create, start and resume. The ad tests expect the load
     * callbacks posted to the main looper to have run by the time it returns, since they check
     * isLoaded right away.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * commit() writes synchronously, so the value is in place before the next start() reads it.
     * The file name comes from MainActivity.mypreference, so the test and the app share one store.
     */
    static void setPreference(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.mypreference, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /**
     * performItemClick reaches the list's item click listener without a row view, and the position
     * is also passed as the id.
     */
    static void tapRow(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listViewmain);
        list.performItemClick(null, position, position);
    }

    /**
     * Opens the btn_dots popup and fires the click listener for every item whose title equals
     * title. With no match it does nothing, so a renamed item makes the later assertions fail
     * rather than this call.
     */
    static void tapMenu(MainActivity activity, String title) {
        activity.findViewById(R.id.btn_dots).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
    }

    /**
     * findViewsWithText matches text that contains the given text, ignoring case, and the first
     * match is clicked; finding none throws IndexOutOfBoundsException.
     */
    static void tapButton(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Reads the private interstitial field by reflection; null means the activity never created
     * one.
     */
    static InterstitialAd interstitial(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    /**
     * The three rows match the three seeded categories, with row 1 being School Jokes; one child
     * in adView means a banner was added.
     */
    @Test
    public void mainScreenListsCategoriesAndBanner() {
        MainActivity activity = start();
        ListView list = activity.findViewById(R.id.listViewmain);
        assertEquals(3, list.getCount());
        assertEquals("School Jokes", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptycontent).getVisibility());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void emptyTableShowsEmptyView() {
        // Opening the helper runs its onCreate first, so the seeded rows are created and then
        // deleted before the activity reads the table.
        new SQLitehalper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM shayri");
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptycontent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listViewmain).getVisibility());
    }

    @Test
    public void shareStartsChooserWithStoreLink() {
        MainActivity activity = start();
        tapMenu(activity, "Share");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapButton(dialog, "Remind me later");
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so null here proves that Remind me
        // later started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapMenu(activity, "Share");
        tapButton(ShadowDialog.getLatestDialog(), "Share Now");
        // Only Share Now starts an activity: a chooser that wraps an ACTION_SEND carrying the
        // store link as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStoreLink() {
        MainActivity activity = start();
        tapMenu(activity, "Rate Us");
        tapButton(ShadowDialog.getLatestDialog(), "Rate Now");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(storeLink, view.getDataString());
    }

    /**
     * The negative button must only close the dialog, while the positive one must finish the
     * activity. idleMainLooper runs the work posted by each click before the checks.
     */
    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * With an ad unit id set, the interstitial loads during start. A row tap is expected to show
     * it, which clears isLoaded, and then to open the category screen.
     */
    @Test
    public void loadedInterstitialShowsBeforeCategory() throws Exception {
        setPreference("Full_Ad_Id", "full");
        MainActivity activity = start();
        assertTrue(interstitial(activity).isLoaded());
        tapRow(activity, 0);
        assertFalse(interstitial(activity).isLoaded());
        assertEquals(ShayariActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A last_interstial_timing of "now" makes the activity skip creating the interstitial, yet a
     * row tap must still open the category.
     */
    @Test
    public void recentAdClickSkipsInterstitial() throws Exception {
        setPreference("Full_Ad_Id", "full");
        setPreference("last_interstial_timing", Long.toString(System.currentTimeMillis()));
        MainActivity activity = start();
        assertNull(interstitial(activity));
        tapRow(activity, 0);
        assertEquals(ShayariActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerClickStoresTime() {
        // A click on the banner view must make the activity store last_banner_timing; the 10000 ms
        // bound leaves slack for a slow test run.
        MainActivity activity = start();
        ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0).performClick();
        String stored = activity.getSharedPreferences(MainActivity.mypreference, Context.MODE_PRIVATE).getString("last_banner_timing", "0");
        assertTrue(System.currentTimeMillis() - Long.parseLong(stored) < 10000);
    }

    /**
     * Installs a package under that name in Robolectric's package manager, then starts the
     * activity with the extra data=reward.
     */
    static MainActivity startReward() {
        PackageInfo reward = new PackageInfo();
        reward.packageName = "cash.rewardapp.freegiftcard";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(reward);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", "reward");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * A SweetAlertDialog titled Loading shows first; after the 3-second wait, the toast must
     * appear and the activity must be finishing.
     */
    @Test
    public void rewardLaunchShowsAdThenFinishes() {
        setPreference("Full_Ad_Id", "full");
        MainActivity activity = startReward();
        SweetAlertDialog loading = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading", loading.getTitleText());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Offer Loading please wait 3 second", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Without a Full_Ad_Id the interstitial load fails, and the loading dialog must close while
     * the activity keeps running.
     */
    @Test
    public void rewardLaunchFailedLoadDismissesDialog() {
        MainActivity activity = startReward();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    /**
     * With a recent interstitial time no ad is created, so the dialog must stay open until the
     * 3-second delay has passed.
     */
    @Test
    public void rewardLaunchWithoutInterstitialDismissesDialogAfterDelay() {
        setPreference("Full_Ad_Id", "full");
        setPreference("last_interstial_timing", Long.toString(System.currentTimeMillis()));
        startReward();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
