/*
 * Sets up the three tabs and keeps the home and favourites lists current. The home feed loads on
 * FeedLoadThread and appears through feedHandler. loadFavorites reads favourites synchronously
 * from FavoriteDao, at start, after clearing, and whenever favReceiver hears either favourite
 * broadcast. The settings list sets the push time or clears favourites, and the push service
 * starts at launch when Prefs says push is on. The activity passes itself to both list adapters
 * and shows a toast when an answer is null.
 */
package com.zenravio.lifetips.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import com.zenravio.commons.callback.ResultListener;
import com.zenravio.lifetips.R;
import com.zenravio.lifetips.app.AppService;
import com.zenravio.lifetips.app.FavoriteDao;
import com.zenravio.lifetips.app.Prefs;
import com.zenravio.lifetips.share.ChoiceListAdapter;
import com.zenravio.lifetips.share.FavoriteAdapter;
import com.zenravio.lifetips.share.FeedAdapter;
import com.zenravio.lifetips.share.TextListAdapter;

import java.util.ArrayList;

/**
 * The launcher: tabs "home" (the server's feed), "fav" (the stored favourites) and "setting", and
 * a title-bar button that opens the ads. It hears the adapters' server answers.
 */
public class MainTabActivity extends Activity implements ResultListener {

    TabHost tabHost;

    ListView homeList;

    ListView favList;

    ListView settingList;

    ArrayList feed;

    FeedAdapter homeAdapter;

    FavoriteAdapter favAdapter;

    /**
     * FeedLoadThread posts to this handler, so it is created before that thread starts.
     */
    FeedLoadHandler feedHandler;

    /**
     * Reloads the favourites when a row is added or removed; the home rows redraw on a removal.
     */
    BroadcastReceiver favReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFavorites();
            // Both actions reload the favourites. Only a removal from the favourites list also
            // redraws the home rows, whose favourite state may have changed.
            if ("CancelFavOfFavAdapter".equals(intent.getAction()) && homeAdapter != null)
                homeAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_maintab);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        // Each tab's content is one of the three list views declared in the layout.
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页").setContent(R.id.home_ptrlv));
        tabHost.addTab(tabHost.newTabSpec("fav").setIndicator("收藏").setContent(R.id.fav_ptrlv));
        tabHost.addTab(tabHost.newTabSpec("setting").setIndicator("设置").setContent(R.id.setting_listview));
        homeList = (ListView) findViewById(R.id.home_ptrlv);
        favList = (ListView) findViewById(R.id.fav_ptrlv);
        settingList = (ListView) findViewById(R.id.setting_listview);

        findViewById(R.id.base_imageview_rightbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainTabActivity.this, AdActivity.class));
            }
        });

        // The handler is assigned before the thread starts, because the thread posts to it as soon
        // as the request ends.
        feedHandler = new FeedLoadHandler(this);
        new FeedLoadThread(this).start();

        loadFavorites();
        IntentFilter filter = new IntentFilter("FavOfHomeAdapter");
        filter.addAction("CancelFavOfFavAdapter");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(favReceiver, filter);

        settingList.setAdapter(new TextListAdapter(this, new String[] { "推送时间", "清空收藏" }));
        settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Row 0 is the push time. The only other row, 1, clears the favourites.
                if (position == 0)
                    showPushTimeDialog();
                else
                    clearFavorites();
            }
        });

        // The push service starts only when the saved setting is on; nothing here stops it.
        if (Prefs.isPushOn(this))
            startService(new Intent(this, AppService.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving it out would leak the receiver with
        // this activity.
        unregisterReceiver(favReceiver);
        super.onDestroy();
    }

    /**
     * Builds a new adapter each time from a fresh database read, so every reload replaces the
     * whole favourites list.
     */
    void loadFavorites() {
        FavoriteDao dao = new FavoriteDao(this);
        dao.open();
        ArrayList favorites = dao.getFavorites();
        // The database is closed once the list is read, before the adapter is built from that
        // list.
        dao.close();
        favAdapter = new FavoriteAdapter(this, favList, favorites, this);
        favList.setAdapter(favAdapter);
    }

    /**
     * The row at a choice's position is the push_time value it saves.
     */
    void showPushTimeDialog() {
        String[] choices = getResources().getStringArray(R.array.push_time_choices);
        // The stored push time is cast to int and used as the index of the preselected choice.
        ChoiceListAdapter adapter = new ChoiceListAdapter(this, choices, (int) Prefs.getPushTime(this));
        new AlertDialog.Builder(this).setTitle("推送时间").setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped row's index becomes the saved push_time, so the array's order is the
                // value mapping.
                Prefs.savePushTime(MainTabActivity.this, which);
                dialog.dismiss();
            }
        }).show();
    }

    void clearFavorites() {
        FavoriteDao dao = new FavoriteDao(this);
        dao.open();
        boolean cleared = dao.clearFavorites();
        dao.close();
        // A false result from clearFavorites shows the no_fav message instead of the success
        // message.
        Toast.makeText(this, cleared ? R.string.clear_success : R.string.no_fav, Toast.LENGTH_SHORT).show();
        loadFavorites();
        // homeAdapter stays null until the feed has loaded, hence the check.
        if (homeAdapter != null)
            homeAdapter.notifyDataSetChanged();
    }

    /**
     * A failed server call (null answer) is told with a toast.
     */
    @Override
    public void onResult(String response) {
        // Only a null answer is handled; any non-null answer is ignored here.
        if (response == null) {
            // The toast is posted to the UI thread, so it works whichever thread delivers the
            // answer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainTabActivity.this, R.string.unknow_network_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
