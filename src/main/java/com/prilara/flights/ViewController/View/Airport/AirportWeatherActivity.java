/*
 * Shows the current weather for a fixed set of airports in a list and refreshes it on demand. The
 * list data lives in the static AppSingleton.weatherInfoList, so whatever a previous fetch merged
 * is shown as soon as the screen opens, before the new fetch completes. Each fetch is wired as
 * three callbacks on LoadedAsyncTask: the pre-load step shows the spinner and sets isLoading, the
 * provider calls TaiwanWeatherManager.getResponse, and the loaded step merges the result into the
 * shared list and redraws. The floating button starts another fetch and hides or shows itself as
 * the list scrolls.
 */
package com.prilara.flights.ViewController.View.Airport;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.prilara.flights.Common.AirportVisibilityCommon;
import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppSingleton;
import com.prilara.flights.Common.LoadedAsyncTask;
import com.prilara.flights.Core.Weather.TaiwanWeatherManager;
import com.prilara.flights.Model.Other.AirportWeather;
import com.prilara.flights.Model.Other.AirportWeatherInfo;
import com.prilara.flights.R;
import com.prilara.flights.ViewController.Adapter.AirportWeatherAdapter;

import java.util.ArrayList;

public class AirportWeatherActivity extends AppCompatActivity {
    private Context mContext;
    private Toolbar toolbar;
    private RecyclerView rvMain;
    private ProgressBar pbLoading;
    private AirportWeatherAdapter mAdapter;
    private FloatingActionButton fab;

    /**
     * Set in the pre-load callback and cleared at the end of the loaded callback, so refresh taps
     * are ignored while a fetch is in progress.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_airport_weather);

        mContext = this;

        initToolBar();
        initView();
        // Fill the list from the shared data before the network fetch, so earlier results are
        // visible at once.
        updateView();
        updataData();

        AppAnalytics.sendScreenNameTracker(this, "/AirportWeather");
    }

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.AirportWeather_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        pbLoading = (ProgressBar) findViewById(R.id.AirportWeather_pbLoading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        rvMain = (RecyclerView) findViewById(R.id.AirportWeather_rvMain);
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(layoutManager);

        mAdapter = new AirportWeatherAdapter(mContext);
        rvMain.setAdapter(mAdapter);

        fab = (FloatingActionButton) findViewById(R.id.AirportWeather_fabRefresh);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updataData();
            }
        });

        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the content moved up, so the button hides; scrolling back up
                // shows it again; dy of 0 changes nothing.
                if (fab.isShown() && dy > 0)
                    fab.hide();
                else if (!fab.isShown() && dy < 0)
                    fab.show();
            }
        });
    }

    private void updateView() {
        // The shared list is built lazily, so it may still be null the first time either this or
        // the merge runs.
        if (AppSingleton.weatherInfoList == null)
            AirportVisibilityCommon.initAirportWeatherInfos();

        mAdapter.updataArrayData(AppSingleton.weatherInfoList);
    }

    private void updataData() {
        // When a fetch is already running the call does nothing, and no new task is created.
        if (!isLoading) {
            LoadedAsyncTask<ArrayList<AirportWeather>> mLoadedAsyncTask = new LoadedAsyncTask<>(new LoadedAsyncTask.OnDataLoaderExecutor() {
                @Override
                public void onPreDataLoader() {
                    TaiwanWeather_onPreDataLoader();
                }
            }, new LoadedAsyncTask.OnDataProvider() {
                @Override
                public Object getData() {
                    return TaiwanWeather_getData();
                }
            }, new LoadedAsyncTask.OnDataLoadedListener() {
                @Override
                public void onDataLoaded(Object data, boolean isConnected) {
                    // The provider returns the list as an Object, so it is cast back here before
                    // being handled.
                    TaiwanWeather_onDataLoaded((ArrayList<AirportWeather>) data, isConnected);
                }
            });
            mLoadedAsyncTask.execute();
        }
    }

    /**
     * Each fetched record is matched to shared entries by checking whether its Airport text
     * contains that entry's match string, looked up by the entry's enum ordinal. Every matching
     * entry receives the record and recomputes its weather type. If records A and B both contain
     * the same entry's match string, B is processed later and overwrites A. Entries that match no
     * record keep their earlier weather.
     */
    private void MergeWeatherData(ArrayList<AirportWeather> weathers) {
        if (weathers != null) {
            if (AppSingleton.weatherInfoList == null)
                AirportVisibilityCommon.initAirportWeatherInfos();

            for (AirportWeather data : weathers) {
                // Records with no Airport text cannot be matched and are skipped.
                if (data != null && data.Airport != null) {
                    for (AirportWeatherInfo info : AppSingleton.weatherInfoList) {
                        if (data.Airport.contains(App.AirportWeatherMatch[info.Airport.ordinal()])) {
                            info.Weathers = data;
                            info.setWeatherType();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, including the up arrow enabled in initToolBar, closes the
        // screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    //******************** Weather Service ********************//
    final void TaiwanWeather_onPreDataLoader() {
        isLoading = true;

        if (pbLoading != null)
            pbLoading.setVisibility(View.VISIBLE);
    }

    final ArrayList<AirportWeather> TaiwanWeather_getData() {
        return TaiwanWeatherManager.getResponse();
    }

    final void TaiwanWeather_onDataLoaded(ArrayList<AirportWeather> result, boolean isConnected) {
        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        // A failed connection produces a connection-error toast. A connected but null or empty
        // result produces a data-error toast, and the shared list is not changed in either case.
        if (isConnected) {
            if (result != null && result.size() > 0) {
                MergeWeatherData(result);
                updateView();
            } else
                Toast.makeText(mContext, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();

        // Cleared in every branch, so a failed fetch does not block later refreshes.
        isLoading = false;
    }
    //******************** Weather Service End ********************//
}
