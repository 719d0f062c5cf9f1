/*
 * Loads every row of the shayri table into the static categories list and shows it in a list view,
 * using an interstitial ad as a gate before each navigation. Tapping a category or the Favorite
 * menu item stores the target in whichActivitytoStart and pos. If the interstitial is loaded and
 * the activity is in front, the ad is shown and onAdClosed later calls replaceScreen; otherwise
 * replaceScreen runs at once. The myprefadmob preferences supply both ad unit ids and keep the
 * last ad-click times, which hold back banner and interstitial loading for 100000 ms. When a
 * specific other package is installed and the launch intent has data "reward", a blocking progress
 * dialog waits up to 3000 ms for the interstitial.
 */
package com.app.enjoywhatsapp.jokes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.refactor.lib.colordialog.ColorDialog;

import com.app.enjoywhatsapp.jokes.adapter.CatagoryAdapter;
import com.app.enjoywhatsapp.jokes.database.Help;
import com.app.enjoywhatsapp.jokes.database.SQLitehalper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity {
    ListView lv;
    ImageButton dots;
    SQLitehalper sh;
    /**
     * Index of the tapped category, set before the ad is shown so that onAdClosed can still pass
     * it to replaceScreen after the ad is dismissed.
     */
    int pos;
    /**
     * Name of the preferences file that holds Banner_Ad_Id, Full_Ad_Id and the two click
     * timestamps, each stored as a decimal string.
     */
    public static final String mypreference = "myprefadmob";
    SharedPreferences sharedpreferences;
    /**
     * Builds one request, loads the banner only when recentlyClicked is false, and sets a listener
     * whose only stored effect is the banner click time.
     */
    public void addBannerLoding(boolean recentlyClicked) {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("").build();
        // recentlyClicked is true when the banner was clicked within the last 100 s; no banner
        // loads then.
        if (!recentlyClicked) {
            mAdView.loadAd(adRequest);
        }
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Stored as a string because loadAndDisplayBanner reads it back with getString and
                // Long.valueOf; a later onCreate within 100000 ms of this moment skips the banner.
                long time = System.currentTimeMillis();
                String timeText = Long.toString(time);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("last_banner_timing", timeText);
                // commit writes synchronously, so the timestamp is saved before control passes to
                // the ad's destination.
                editor.commit();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reset here because the delayed check and every ad-show branch read this flag, and
        // onPause, onStop and onDestroy set it.
        isActivityLeft = false;
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        // The reward flow runs only when that package is found by appInstalledOrNot; otherwise the
        // data extra is ignored and no progress dialog exists.
        boolean isAppInstalled = appInstalledOrNot("cash.rewardapp.freegiftcard");
        if (isAppInstalled) {
            String in = getIntent().getStringExtra("data");
            if(in!=null) {
                if (in.equals("reward")) {
                    pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(Color.parseColor("#30D1B2"));
                    pDialog.setTitleText("Loading");
                    // The dialog cannot be dismissed by the user; ad show, ad failure, ad close or
                    // the 3000 ms check below removes it.
                    pDialog.setCancelable(false);
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.show();
                    // The Handler is created on the main thread, so run executes on the UI thread
                    // and may touch the dialog and the ad.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 3000 ms after launch; the ad shows only if it loaded by then
                            // and the activity is still in front. Otherwise the dialog is
                            // dismissed here, unless the activity is already destroyed.
                            if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                                interstitial.show();
                                pDialog.dismiss();
                            } else if (!isDestroyed()) {
                                pDialog.dismiss();
                            }
                        }
                    }, 3000);
                }
            }
        }
        LinearLayout adContainer = findViewById(R.id.adView);
        // The banner view is built in code and added to the adView container; its unit id comes
        // from preferences and is null if none was stored.
        mAdView = new AdView(this);
        String Banner_Ad_Id=sharedpreferences.getString("Banner_Ad_Id",null);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_Ad_Id);
        adContainer.addView(mAdView);
        // loadAndDisplayInterstial must run here so that interstitial is set before any list or
        // menu tap reads it; when it is held back, interstitial stays null and taps go straight to
        // replaceScreen.
        loadAndDisplayBanner();
        loadAndDisplayInterstial();
        dots=findViewById(R.id.btn_dots);
        dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, dots);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.main_data, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by their title text, so each branch fires only when
                        // the menu resource shows exactly these titles.
                        if(item.getTitle().equals("Favorite")){
                            // pos 0 has no effect on the Favourites branch of replaceScreen; only
                            // whichActivitytoStart 2 selects that branch, whether reached now or
                            // from onAdClosed.
                            pos = 0;
                            whichActivitytoStart = 2;
                            if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                                interstitial.show();
                            } else {
                                replaceScreen(pos);
                            }
                        }
                        else if(item.getTitle().equals("Share")){
                            ColorDialog dialog = new ColorDialog(MainActivity.this);
                            dialog.setTitle("Share This App");

                            dialog.setContentText("Hi, Take a Minute to Share This App.");

                            dialog.setColor(getResources().getColor(R.color.colorPrimaryDark));
                            dialog.setPositiveListener("Share Now", new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // Sends this app's store link, built from getPackageName, as
                                    // plain text through a chooser, so the user picks the
                                    // receiving app.
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                    share.putExtra(Intent.EXTRA_SUBJECT, " ");
                                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                    startActivity(Intent.createChooser(share, "Share link!"));
                                    dialog.cancel();
                                }
                            }).setNegativeListener("Remind me later", new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        else if(item.getTitle().equals("Rate Us")) {
                            ColorDialog dialog = new ColorDialog(MainActivity.this);
                            dialog.setTitle("Rate This App");

                            dialog.setContentText("Hi, Take a Minute to Rate This App and Help to Improve More New Features.");

                            dialog.setColor(getResources().getColor(R.color.colorPrimaryDark));
                            dialog.setPositiveListener("Rate Now", new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // Opens the store page for this package with ACTION_VIEW;
                                    // whichever app handles that URL shows it.
                                    Intent in = new Intent(Intent.ACTION_VIEW);
                                    in.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(in);
                                    dialog.cancel();
                                }
                            }).setNegativeListener("Remind me later", new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        return true;
                    }
                });

                popup.show(); //showing popup menu
            }
        });
        // The readable database is kept in the db field after the categories are read.
        sh=new SQLitehalper(this);
        db=sh.getReadableDatabase();
        // categories is static and is rebuilt each time onCreate runs.
        categories=new ArrayList<>();
        String selectQuery = "SELECT * FROM " + table_name1;
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // An empty table skips the loop and leaves categories empty, so the list shows its empty
        // view.
        if(cursor.moveToFirst()){
            do{
                Help help=new Help();
                // Columns are read by index as id, name, category and records, so the table's
                // column order must match 0 to 3.
                help.setId(cursor.getInt(0));
                help.setname(cursor.getString(1));
                help.setcatagorye(cursor.getString(2));
                help.setrecords(cursor.getString(3));
                categories.add(help);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        lv = findViewById(R.id.listViewmain);
        lv.setEmptyView(findViewById(R.id.emptycontent));
        // The adapter gets the same list object that categories refers to.
        lv.setAdapter(new CatagoryAdapter(this, R.layout.list_item, categories));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes categories, because the adapter is built from that list in the
                // same order.
                pos = position;
                whichActivitytoStart = 1;
                if (interstitial != null && interstitial.isLoaded() && !isActivityLeft) {
                    interstitial.show();
                } else {
                    replaceScreen(pos);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // setCancelable(false) means Back and outside touches leave the dialog open; only Yes or
        // No closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // finishAffinity finishes this activity and the activities beneath
                                // it in the task that share its affinity.
                                finishAffinity();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
    /**
     * Table that onCreate reads into categories.
     */
    public static final String table_name1 = "shayri";
    private InterstitialAd interstitial;
    /**
     * Public and static, so any class in the process can reach it and it outlives this instance;
     * each onCreate replaces it with a new list.
     */
    public static ArrayList<Help> categories;
    AdView mAdView;
    /**
     * A saved value of "0" means no banner click has been recorded. Example: a click at 1000000
     * and now 1050000 gives 50000, which is no more than 100000, so recentlyClicked is true and
     * nothing loads; at 1150000 the gap is 150000 and the banner loads.
     */
    private void loadAndDisplayBanner() {
        String savedTime = sharedpreferences.getString("last_banner_timing","0");
        // Long.valueOf throws NumberFormatException if the stored string is not a decimal long.
        long lastClickTime = Long.valueOf(savedTime);
        long time = System.currentTimeMillis();
        if (time-lastClickTime<=100000 && lastClickTime !=0){
            addBannerLoding(true);
        }
        else{
            addBannerLoding(false);
        }
    }
    /**
     * The opposite test to the banner: a new interstitial is created only when no click is
     * recorded or more than 100000 ms have passed; otherwise the field keeps its previous value,
     * which is null on the first call.
     */
    private void loadAndDisplayInterstial() {
        String savedTime = sharedpreferences.getString("last_interstial_timing","0");
        long lastClickTime = Long.valueOf(savedTime);
        long time = System.currentTimeMillis();
        if (time-lastClickTime>100000 || lastClickTime ==0) {
            String Ad_Id = sharedpreferences.getString("Full_Ad_Id", null);
            // Each call replaces the field with a fresh object, so a call from onResume drops a
            // previous ad that has not loaded.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(Ad_Id);

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("").build();

            interstitial.loadAd(adRequest);
            // One listener handles ads shown in both the reward launch and the navigation taps;
            // whichActivitytoStart tells onAdClosed which case it is in.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    // Saves the click time under the key read at the start of this method, which
                    // blocks new interstitials for the next 100000 ms.
                    long time = System.currentTimeMillis();
                    String timeText = Long.toString(time);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("last_interstial_timing", timeText);
                    editor.commit();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // The toast appears only when the activity was started with data "reward",
                    // matching the progress dialog path in onCreate.
                    String in = getIntent().getStringExtra("data");
                    if (in != null) {
                        if (in.equals("reward")) {
                            Toast.makeText(getApplicationContext(), "Offer Loading please wait 3 second", Toast.LENGTH_LONG).show();
                        }
                    }

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Values 1 and 2 both go to replaceScreen, which reads whichActivitytoStart
                    // again to choose between ShayariActivity and Favourites.
                    if (whichActivitytoStart == 1) {
                        replaceScreen(pos);
                    } else if (whichActivitytoStart == 2) {
                        replaceScreen(pos);
                    } else {
                        // whichActivitytoStart is still 0 only if no tap happened, as in the
                        // reward launch; the activity then finishes after the ad, dismissing the
                        // progress dialog first if it is showing.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                            finish();
                        } else {
                            finish();
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // The dialog exists only in the reward flow, hence the null check; dismissing
                    // it here keeps the user from waiting the full 3000 ms after a failed load.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks interstitial.show from the tap handlers and the delayed check while the activity
        // is not in front.
        isActivityLeft = true;
    }

    boolean isActivityLeft;

    @Override
    public void onResume() {
        super.onResume();
        // Tries again when there is no interstitial or the current one has not loaded, still
        // subject to the 100000 ms hold in loadAndDisplayInterstial.
        isActivityLeft = false;
        if (interstitial == null) {
            loadAndDisplayInterstial();
        } else if (!interstitial.isLoaded()) {
            loadAndDisplayInterstial();
        }

    }

    SweetAlertDialog pDialog;

    @Override
    protected void onStop() {
        super.onStop();
        isActivityLeft = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityLeft = true;
    }

    /**
     * 0 means no target, 1 means a category in ShayariActivity, 2 means Favourites; tap handlers
     * set it before an ad may be shown.
     */
    int whichActivitytoStart = 0;
    /**
     * Any value other than 1 or 2 does nothing; for a category, the index travels to
     * ShayariActivity as the "position" extra.
     */
    private void replaceScreen(int pos) {
        if(whichActivitytoStart==1){
            Intent intent=new Intent(MainActivity.this,ShayariActivity.class);
            intent.putExtra("position",pos);
            startActivity(intent);
        }
        else if(whichActivitytoStart==2){
               Intent intent = new Intent(MainActivity.this, Favourites.class);
               startActivity(intent);
        }
    }

    SQLiteDatabase db;

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * the returned info is thrown away, so GET_ACTIVITIES only changes what is looked up.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
