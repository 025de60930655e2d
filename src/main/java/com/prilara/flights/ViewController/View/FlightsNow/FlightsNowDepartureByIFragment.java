/*
 * Shows the departures of one airport, picked by the ShowMode argument, in a RecyclerView with an
 * airline box, a destination box, a range picker and two refresh controls. setFlightsView decides
 * for the chosen range (Now, All, Yesterday or Tomorrow) whether to show cached data or start a
 * load: today's data through updataData, the other days through updataOtherDay. Typing in either
 * box switches listType to Search and runs getSearchData, which filters the cached list of the
 * current range on the device. Each load runs through a LoadedAsyncTask whose pre-load, data and
 * loaded callbacks are the GetDeparture* methods at the end. All three loads share the isLoading
 * flag, the cached lists and the adapter.
 */
package com.prilara.flights.ViewController.View.FlightsNow;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.LoadedAsyncTask;
import com.prilara.flights.Core.FlightsNow.FlightsNowManager;
import com.prilara.flights.Model.FlightsNow.FlightInfoBase;
import com.prilara.flights.Model.FlightsNow.FlightsToday;
import com.prilara.flights.R;
import com.prilara.flights.Util.View.BaseFragment;
import com.prilara.flights.ViewController.Adapter.FlightsNowDepartureAdapter;

import java.util.ArrayList;

/**
 * mActivity and mContext are not declared in this class; they are inherited from BaseFragment or
 * its ancestors and are used for analytics, dialogs, toasts and the adapter.
 */
public class FlightsNowDepartureByIFragment extends BaseFragment {

    /**
     * The inflated root. It also serves as the Snackbar anchor and supplies the window token for
     * hiding the keyboard.
     */
    private View view;
    private FlightsNowDepartureAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Today's data from the last successful today load; FlightsNow and FlightsBefore are shown
     * alone or joined, depending on the range. It is replaced only when a load returns at least
     * one flight, so a failed refresh keeps the old data on screen.
     */
    private FlightsToday flightsToday = null;
    /**
     * listBefore caches yesterday's flights and listAfter caches tomorrow's; each stays null until
     * a by-day load for that day returns at least one flight. listSearch holds the last filter
     * result handed to the adapter.
     */
    private ArrayList<FlightInfoBase> listBefore = null,listAfter = null, listSearch = null;
    private String mSearchAirline, mSearchAirport = "";

    private EditText etSearchAirline, etSearchAirport;

    private RecyclerView rvMain;
    private ProgressBar pbLoading;
    private ImageView imgDeleteAirline, imgDeleteAirport, imgDateSelect;

    /**
     * The airport this screen serves, read from the ShowMode argument. It chooses the analytics
     * screen name and the airport name passed to FlightsNowManager; while it is null, both network
     * getters return null.
     */
    private App.AirportType showMode = null;
    /**
     * All shows the full list of the range, and Search shows the filtered list. The text watchers
     * set it from the contents of the boxes, a new range resets it to All, and both refresh
     * controls branch on it.
     */
    private App.FlightsNowShowMode listType = null;
    /**
     * The range picked in the range dialog. It starts at Now, and setFlightsView treats null as
     * Now.
     */
    private App.FlightsRangeType rangeType = App.FlightsRangeType.Now;
    /**
     * The day (Yesterday or Tomorrow) that the running by-day load fetches; its result is cached
     * under that day, whatever range is shown when it arrives.
     */
    private App.FlightsRangeType loadingDay = null;

    /**
     * Kept as fields so that clearSearchText can detach and reattach the same watcher instances.
     */
    private TextWatcher mAirlineTextWatcher, mAirportTextWatcher;
    /**
     * Set in each *_onPreDataLoader and cleared in each *_onDataLoaded. While it is
     * true, updataData, updataOtherDay and getSearchData return without doing anything, so a
     * request made during a load is dropped rather than queued.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.frag_flights_now_searchs, container, false);
        // Must be set before setFlightsView below, which does nothing unless listType is All.
        listType = App.FlightsNowShowMode.All;
        // initView creates mAdapter, which the argument block below uses at once.
        initView();

        // With a ShowMode argument, the adapter learns the airport and that it lists departures.
        // setFlightsView(true) then starts the first today load, because rangeType starts at Now.
        if(getArguments() != null && getArguments().get("ShowMode") != null){
            showMode = (App.AirportType) getArguments().get("ShowMode");
            mAdapter.setType(showMode, App.AirportShowType.DepartureByI);
            setFlightsView(true);
        }

        // Sends a screen name built from the airport with a _D suffix for this departures screen.
        // Airports not listed send nothing.
        switch(showMode){
            case AT02: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow02_D"); break;
            case AT03: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow03_D"); break;
            case AT04: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow04_D"); break;
            case AT07: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow07_D"); break;
            case AT06: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow06_D"); break;
            case AT06_Penghu: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow06_Penghu_D"); break;
            case AT082: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow082_D"); break;
            case AT0836_Beigan: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow0836_Beigan_D"); break;
            case AT0836_Nangan: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow0836_Nangan_D"); break;
            case AT038: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow038_D"); break;
            case AT089: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow089_D"); break;
            case AT089_Lanyu: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow089_Lanyu_D"); break;
            case AT089_Lyudao: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow089_Lyudao_D"); break;
            case AT05: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow05_D"); break;
            default:
                break;
        }

        return view;
    }

    /**
     * Looks up every view and wires all listeners. The fields and mAdapter are first assigned
     * here, so onCreateView must call this before anything else uses them.
     */
    private void initView(){
        pbLoading = (ProgressBar) view.findViewById(R.id.FlightsNowSearchs_pbLoading);
        imgDeleteAirline = (ImageView) view.findViewById(R.id.FlightsNowSearchs_imgDeleteAirline);
        imgDeleteAirport = (ImageView) view.findViewById(R.id.FlightsNowSearchs_imgDeleteAirport);
        imgDateSelect = (ImageView) view.findViewById(R.id.FlightsNowSearchs_imgDateSelect);

        mAirlineTextWatcher = new AirlineTextWatcher();
        etSearchAirline = (EditText) view.findViewById(R.id.FlightsNowSearchs_etSearchAirline);
        etSearchAirline.setHint(R.string.text_flights_now_search_by_airline_hint);
        etSearchAirline.addTextChangedListener(mAirlineTextWatcher);

        mAirportTextWatcher = new AirportTextWatcher();
        etSearchAirport = (EditText) view.findViewById(R.id.FlightsNowSearchs_etSearchAirport);
        etSearchAirport.setHint(R.string.text_end_point);
        etSearchAirport.addTextChangedListener(mAirportTextWatcher);

        // When a box loses focus, the keyboard is hidden. The range button, the refresh button and
        // dragging the list all clear focus, and this listener is what closes the keyboard in
        // those cases.
        etSearchAirline.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        etSearchAirport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm =  (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        // Emptying the box fires its watcher. If the other box still has text, the search runs
        // again with only that text; if both are empty, the screen returns to the full list.
        imgDeleteAirline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchAirline.setText("");
            }
        });

        imgDeleteAirport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchAirport.setText("");
            }
        });

        // Focus is cleared before the dialog opens, so the keyboard is gone when the range list
        // appears.
        imgDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etSearchAirline.isFocusable()) etSearchAirline.clearFocus();
                if(etSearchAirport.isFocusable()) etSearchAirport.clearFocus();
                showFlightsRange();
            }
        });

        layoutManager = new LinearLayoutManager(mContext);
        rvMain = (RecyclerView) view.findViewById(R.id.FlightsNowSearchs_rvMain);
        // The list size never depends on the adapter's contents, so changes to the contents skip a
        // full relayout of the RecyclerView.
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(layoutManager);

        // Final so that the scroll listener below can hide and show the button.
        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.FlightsNowSearchs_fabRefresh);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etSearchAirline.isFocusable()) etSearchAirline.clearFocus();
                if(etSearchAirport.isFocusable()) etSearchAirport.clearFocus();
                // In the full-list mode this fetches the shown range anew. In search mode a refresh
                // only filters the cached lists again and does not fetch new data.
                if (listType == App.FlightsNowShowMode.All) {
                    setFlightsView(true);
                } else {
                    getSearchData();
                }
            }

        });

        mAdapter = new FlightsNowDepartureAdapter(mContext);
        rvMain.setAdapter(mAdapter);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) hides the button and scrolling up (dy < 0) shows it. The
                // isShown checks keep hide or show from being called on every scroll frame.
                if (fab.isShown() && dy > 0) fab.hide();
                else
                if (!fab.isShown() && dy < 0) fab.show();
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the user starts dragging the list, focus is cleared, and the focus
                // listeners then hide the keyboard.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    if(etSearchAirline.isFocusable()) etSearchAirline.clearFocus();
                    if(etSearchAirport.isFocusable()) etSearchAirport.clearFocus();
                }
            }
        });

        final SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.FlightsNowSearchs_SwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second, ends the swipe spinner, and then refreshes with the same
                // branching as the floating button. From there on, the running load shows
                // pbLoading instead. onTick does nothing.
                new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) { }
                    public void onFinish() {
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (listType == App.FlightsNowShowMode.All) {
                            setFlightsView(true);
                        } else {
                            getSearchData();
                        }

                    }
                }.start();
            }
        });
    }

    /**
     * Empties both boxes without starting a search or a view update. The watchers are detached
     * first and reattached afterwards, so the caller must set listType and the list itself. The
     * delete icons are hidden here because the detached watchers cannot hide them.
     */
    private void clearSearchText(){
        etSearchAirline.removeTextChangedListener(mAirlineTextWatcher);
        etSearchAirport.removeTextChangedListener(mAirportTextWatcher);
        imgDeleteAirline.setVisibility(View.GONE);
        imgDeleteAirport.setVisibility(View.GONE);
        etSearchAirline.setText("");
        etSearchAirport.setText("");
        etSearchAirline.addTextChangedListener(mAirlineTextWatcher);
        etSearchAirport.addTextChangedListener(mAirportTextWatcher);
    }

    /**
     * Shows the list for rangeType, and only while listType is All; in Search mode nothing
     * happens. With isGetNew true, a load always starts. With false, the cached data is used and a
     * load starts only when that cache is missing or empty.
     */
    private void setFlightsView(boolean isGetNew){
        if(rangeType == null) rangeType = App.FlightsRangeType.Now;
        if ((listType != null) && (listType == App.FlightsNowShowMode.All)) {
            switch(rangeType){
                case Now:
                    if (isGetNew || flightsToday == null || flightsToday.FlightsNow == null) {
                        updataData();
                    } else {
                        // The Now view falls back to FlightsBefore when nothing is left in
                        // FlightsNow. Example: with 0 flights in FlightsNow and 12 in
                        // FlightsBefore, the adapter gets the 12 FlightsBefore entries, so the
                        // list is not empty.
                        if(flightsToday.FlightsNow.size() > 0){
                            mAdapter.updataArrayData(flightsToday.FlightsNow);
                        }else{
                            mAdapter.updataArrayData(flightsToday.FlightsBefore);
                        }
                    }
                break;
                case All:
                    // A load starts only when neither of today's lists exists. Otherwise a new
                    // list is built with FlightsBefore first and then FlightsNow, which leaves the
                    // cached lists unchanged.
                    if ((isGetNew || flightsToday == null) || (flightsToday.FlightsNow == null && flightsToday.FlightsBefore == null)) {
                        updataData();
                    } else {
                        ArrayList<FlightInfoBase> list = new ArrayList<>();
                        list.addAll(flightsToday.FlightsBefore);
                        list.addAll(flightsToday.FlightsNow);
                        mAdapter.updataArrayData(list);
                    }
                break;
                case Yesterday:
                    // An empty cache counts as missing, so this range loads again instead of
                    // showing an empty list.
                    if(isGetNew || listBefore == null || listBefore.size() == 0){
                        updataOtherDay();
                    }else{
                        mAdapter.updataArrayData(listBefore);
                    }
                break;
                case Tomorrow:
                    if(isGetNew || listAfter == null || listAfter.size() == 0){
                        updataOtherDay();
                    }else{
                        mAdapter.updataArrayData(listAfter);
                    }
                break;
            }
        }
    }

    /**
     * Starts the today load unless another load is running. Its callbacks are the GetDeparture_*
     * methods: the pre-load step raises isLoading and shows the bar, getData asks
     * FlightsNowManager for the airport, and the loaded handler stores the result and shows it.
     */
    private void updataData(){
        if(!isLoading){
            LoadedAsyncTask<FlightsToday> task = new LoadedAsyncTask<FlightsToday>(

                    new LoadedAsyncTask.OnDataLoaderExecutor() {
                        @Override
                        public void onPreDataLoader() {
                            GetDeparture_onPreDataLoader();
                        }
                    },

                    new LoadedAsyncTask.OnDataProvider<FlightsToday>() {
                        @Override
                        public FlightsToday getData() {
                            return GetDeparture_getData();
                        }
                    },

                    new LoadedAsyncTask.OnDataLoadedListener<FlightsToday>() {
                        @Override
                        public void onDataLoaded(FlightsToday data, boolean isConnected) {
                            GetDeparture_onDataLoaded(data, isConnected);
                        }
                    }
            );
            task.execute();
        }
    }

    /**
     * Loads yesterday or tomorrow, the day rangeType names when the load starts.
     */
    private void updataOtherDay(){
        if(!isLoading){
            LoadedAsyncTask<ArrayList<FlightInfoBase>> task = new LoadedAsyncTask<ArrayList<FlightInfoBase>>(

                    new LoadedAsyncTask.OnDataLoaderExecutor() {
                        @Override
                        public void onPreDataLoader() {
                            GetDepartureByDay_onPreDataLoader();
                        }
                    },

                    new LoadedAsyncTask.OnDataProvider<ArrayList<FlightInfoBase>>() {
                        @Override
                        public ArrayList<FlightInfoBase> getData() {
                            return GetDepartureByDay_getData();
                        }
                    },

                    new LoadedAsyncTask.OnDataLoadedListener<ArrayList<FlightInfoBase>>() {
                        @Override
                        public void onDataLoaded(ArrayList<FlightInfoBase> data, boolean isConnected) {
                            GetDepartureByDay_onDataLoaded(data, isConnected);
                        }
                    }
            );
            task.execute();
        }
    }

    /**
     * Runs the filter through the same task wrapper, so it shares isLoading with the network
     * loads. A search asked for while a today or by-day load is running is dropped and is not
     * retried when that load ends.
     */
    private void getSearchData(){
        if(!isLoading){
            LoadedAsyncTask<ArrayList<FlightInfoBase>> task = new LoadedAsyncTask<ArrayList<FlightInfoBase>>(

                    new LoadedAsyncTask.OnDataLoaderExecutor() {
                        @Override
                        public void onPreDataLoader() {
                            GetDepartureSearch_onPreDataLoader();
                        }
                    },

                    new LoadedAsyncTask.OnDataProvider<ArrayList<FlightInfoBase>>() {
                        @Override
                        public ArrayList<FlightInfoBase> getData() {
                            return GetDepartureSearch_getData();
                        }
                    },

                    new LoadedAsyncTask.OnDataLoadedListener<ArrayList<FlightInfoBase>>() {
                        @Override
                        public void onDataLoaded(ArrayList<FlightInfoBase> data, boolean isConnected) {
                            GetDepartureSearch_onDataLoaded(data, isConnected);
                        }
                    }
            );
            task.execute();
        }
    }

    /**
     * Lists the ranges offered for this airport. The tapped position maps to Now, All, Yesterday
     * and Tomorrow in that order, and any other position leaves type null. The button titled
     * cancel has no listener, so it only closes the dialog, which cannot be dismissed any other
     * way.
     */
    private void showFlightsRange(){
        ArrayList<String> ranges = AppCommon.getFlightsRanges(mContext, showMode);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.text_flights_range_title))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.text_cancel), null)
                .setItems(ranges.toArray(new String[ranges.size()]),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                App.FlightsRangeType type = null;
                                switch (which){
                                    case 0: type = App.FlightsRangeType.Now; break;
                                    case 1: type = App.FlightsRangeType.All; break;
                                    case 2: type = App.FlightsRangeType.Yesterday; break;
                                    case 3: type = App.FlightsRangeType.Tomorrow; break;
                                }
                                // Picking the range already shown only scrolls to the top. A new
                                // range clears the search text without starting a search, returns
                                // to full mode, and shows the cached data for that range or loads
                                // it.
                                if((type != null) && (type != rangeType)){
                                    clearSearchText();
                                    rangeType = type;
                                    listType = App.FlightsNowShowMode.All;
                                    setFlightsView(false);
                                }
                                if(layoutManager != null) layoutManager.scrollToPositionWithOffset(0, 0);
                            }
                        }).show();
    }

    /**
     * Each change to the airline box decides the mode from both boxes. Text in either box means
     * Search, and the filter runs again. When both boxes are empty, the screen goes back to the
     * range's full list, built from cached data.
     */
    private class AirlineTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable editable) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text changes that come before initView creates mAdapter are ignored.
            if(mAdapter != null){
                if((etSearchAirport.getText().toString().length() > 0) || (s.toString().length() > 0)){
                    listType = App.FlightsNowShowMode.Search;
                    if(layoutManager != null) layoutManager.scrollToPositionWithOffset(0, 0);
                    // If a search is already running, this call is dropped. That search compares
                    // its saved text with the boxes when it finishes and runs again if the text
                    // has changed.
                    getSearchData();
                }else{
                    listType = App.FlightsNowShowMode.All;
                    setFlightsView(false);
                }

                // The delete icon shows only while this box has text.
                if (s.toString().length() > 0) {
                    imgDeleteAirline.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteAirline.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Works like AirlineTextWatcher with the two boxes swapped; only the airport delete icon
     * follows this box.
     */
    private class AirportTextWatcher implements TextWatcher {
        public void afterTextChanged(Editable editable) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(mAdapter != null){
                if((etSearchAirline.getText().toString().length() > 0) || (s.toString().length() > 0)){
                    listType = App.FlightsNowShowMode.Search;
                    if(layoutManager != null) layoutManager.scrollToPositionWithOffset(0, 0);
                    getSearchData();
                }else{
                    listType = App.FlightsNowShowMode.All;
                    setFlightsView(false);
                }

                if (s.toString().length() > 0) {
                    imgDeleteAirport.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteAirport.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** GetDepartureAsync **/
    final void GetDeparture_onPreDataLoader(){
        isLoading = true;

        //Show Process Bar
        if(pbLoading != null){
            pbLoading.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks FlightsNowManager for today's flights of the airport, always passing false as the
     * second argument. Each case passes the name of the same constant it matches. Returns null
     * when showMode is null or not listed.
     */
    final FlightsToday GetDeparture_getData(){
        FlightsToday flights = null;

        if (showMode != null) {
            switch(showMode){
                case AT02: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT02.name(), false); break;
                case AT03: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT03.name(), false); break;
                case AT04: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT04.name(), false); break;
                case AT07: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT07.name(), false); break;
                case AT06: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT06.name(), false); break;
                case AT06_Penghu: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT06_Penghu.name(), false); break;
                case AT082: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT082.name(), false); break;
                case AT0836_Beigan: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT0836_Beigan.name(), false); break;
                case AT0836_Nangan: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT0836_Nangan.name(), false); break;
                case AT038: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT038.name(), false); break;
                case AT089: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT089.name(), false); break;
                case AT089_Lanyu: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT089_Lanyu.name(), false); break;
                case AT089_Lyudao: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT089_Lyudao.name(), false); break;
                case AT05: flights = FlightsNowManager.getFlightsNowToday(App.AirportType.AT05.name(), false); break;
                default: break;
            }
        }
        return flights;
    }
    /**
     * Keeps the new data only when the task reports a connection and at least one of FlightsNow or
     * FlightsBefore has entries. Otherwise flightsToday stays as it was and a toast reports a data
     * error or a connection error. On success, the new data appears only in full mode; a filtered
     * list on screen is not filtered again.
     */
    final void GetDeparture_onDataLoaded(FlightsToday data, boolean isConnected){
        //Close Process Bar
        if(pbLoading != null){
            pbLoading.setVisibility(View.GONE);
        }

        //Update Array
        if(isConnected){
            if(data != null && (data.FlightsNow.size() > 0 || data.FlightsBefore.size() > 0)){
                flightsToday = data;
                setFlightsView(false);
                // The Snackbar confirms that newer data has arrived and is shown.
                Snackbar.make(view, getString(R.string.text_get_latest_flights_info), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }else{
                Toast.makeText(mContext, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }

        // Cleared only after setFlightsView above, so any load that setFlightsView would start
        // from this handler is dropped.
        isLoading = false;
    }

    final void GetDepartureByDay_onPreDataLoader(){
        isLoading = true;
        // Captured before the fetch. GetDepartureByDay_getData picks yesterday or tomorrow from
        // this value.
        loadingDay = rangeType;
        if(pbLoading != null) pbLoading.setVisibility(View.VISIBLE);
    }
    /**
     * Returns null without fetching if rangeType is Now or All when this runs. If the range is
     * still Yesterday or Tomorrow when the result arrives, that null leads to the data-error
     * toast.
     */
    final ArrayList<FlightInfoBase> GetDepartureByDay_getData(){
        ArrayList<FlightInfoBase> flights = null;
        if (showMode != null) {
            if((rangeType == null) || (rangeType == App.FlightsRangeType.Now) || (rangeType == App.FlightsRangeType.All)){
                return null;
            }
            // True for Yesterday, false for anything else. Example: with loadingDay Tomorrow,
            // isBefore is false and the next day is fetched.
            boolean isBefore = (loadingDay == App.FlightsRangeType.Yesterday) ? true : false;
            switch(showMode){
                // Each case passes the name of the same constant it matches; airports not listed
                // leave flights null.
                case AT02: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT02.name(), false, isBefore); break;
                case AT03: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT03.name(), false, isBefore); break;
                case AT04: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT04.name(), false, isBefore);  break;
                case AT07: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT07.name(), false, isBefore); break;
                case AT06: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT06.name(), false, isBefore); break;
                case AT06_Penghu: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT06_Penghu.name(), false, isBefore); break;
                case AT082: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT082.name(), false, isBefore);  break;
                case AT0836_Beigan: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT0836_Beigan.name(), false, isBefore); break;
                case AT0836_Nangan: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT0836_Nangan.name(), false, isBefore); break;
                case AT038: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT038.name(), false, isBefore); break;
                case AT089: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT089.name(), false, isBefore); break;
                case AT089_Lanyu: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT089_Lanyu.name(), false, isBefore); break;
                case AT089_Lyudao: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT089_Lyudao.name(), false, isBefore); break;
                case AT05: flights = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT05.name(), false, isBefore); break;
                default: break;
            }
        }
        return flights;
    }
    /**
     * The result is stored under the day that was fetched: Yesterday goes to listBefore, Tomorrow
     * to listAfter. The range shown now is then displayed, and loaded when it has no cache.
     */
    final void GetDepartureByDay_onDataLoaded(ArrayList<FlightInfoBase> data, boolean isConnected){
        // Cleared first, so setFlightsView below can load a day picked while this load ran.
        isLoading = false;
        if(pbLoading != null) pbLoading.setVisibility(View.GONE);

        // The range may have changed to Now or All during the load. In that case the result is
        // discarded.
        if((rangeType == null) || (rangeType == App.FlightsRangeType.Now) || (rangeType == App.FlightsRangeType.All)){
            return;
        }

        if(isConnected){
            // An empty result is handled as an error: the toast shows, and the cache for that day
            // keeps its old content.
            if(data != null && data.size() > 0){
                // Any loadingDay other than Yesterday is stored as tomorrow's list.
                if(loadingDay == App.FlightsRangeType.Yesterday){
                    listBefore = data;
                }else{
                    listAfter = data;
                }
                setFlightsView(false);
                Snackbar.make(view, getString(R.string.text_get_latest_flights_info), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }else{
                Toast.makeText(mContext, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    /** GetDepartureSearchAsync **/
    final void GetDepartureSearch_onPreDataLoader(){
        isLoading = true;
        // The field text is read here on the UI thread and saved: the search filters by it and
        // the loaded handler compares against it.
        mSearchAirline = etSearchAirline.getText().toString();
        mSearchAirport = etSearchAirport.getText().toString();

        //Show Process Bar
        if(pbLoading != null) pbLoading.setVisibility(View.VISIBLE);
    }
    /**
     * Local filter only, with no network call, for the text saved in mSearchAirline and
     * mSearchAirport when the search started.
     */
    final ArrayList<FlightInfoBase> GetDepartureSearch_getData(){
        ArrayList<FlightInfoBase> search = null;

        // The range is read when the filter runs, not when the search started, so a range picked
        // in between decides which cached list is searched.
        switch (rangeType){
            case Now:
                // If today's data has not loaded yet, the result is null. The list searched is the
                // one the Now view shows: the earlier flights when none are left now.
                if (flightsToday != null) search = AppCommon.getSearchFlightsByLocal(flightsToday.FlightsNow.size() > 0 ? flightsToday.FlightsNow : flightsToday.FlightsBefore, mSearchAirline, mSearchAirport);
            break;
            case All:
                if (flightsToday != null) {
                    ArrayList<FlightInfoBase> list = new ArrayList<>();
                    // FlightsBefore first and then FlightsNow, the same order the All view shows,
                    // so search results keep that order.
                    list.addAll(flightsToday.FlightsBefore);
                    list.addAll(flightsToday.FlightsNow);
                    search = AppCommon.getSearchFlightsByLocal(list, mSearchAirline, mSearchAirport);
                }
            break;
            case Yesterday:
                // Searches the cached yesterday list as it is; no load starts here if that cache
                // is missing.
                search = AppCommon.getSearchFlightsByLocal(listBefore, mSearchAirline, mSearchAirport);
            break;
            case Tomorrow:
                search = AppCommon.getSearchFlightsByLocal(listAfter, mSearchAirline, mSearchAirport);
            break;
        }
        return search;
    }
    /**
     * Whenever the task reports a connection, the filter result is shown, null included. Unlike
     * the other loaded handlers, an empty result raises no error toast.
     */
    final void GetDepartureSearch_onDataLoaded(ArrayList<FlightInfoBase> data, boolean isConnected){
        // Cleared first, so the follow-up search below for text typed meanwhile is not dropped.
        isLoading = false;

        //Close Process Bar
        if(pbLoading != null) pbLoading.setVisibility(View.GONE);

        //Update Array
        if(isConnected){
            listSearch = data;
            mAdapter.updataArrayData(listSearch);

            // Runs again when the text changed while the search ran. Example: the search started
            // with airline "ab", and the user typed "abc" meanwhile; the saved "ab" differs from
            // "abc", so getSearchData runs again with "abc". When both boxes are empty, there is
            // no rerun.
            if((etSearchAirline.getText().length() > 0 || etSearchAirport.getText().length() > 0)
                && (!mSearchAirline.equals(etSearchAirline.getText().toString()) || !mSearchAirport.equals(etSearchAirport.getText().toString()))){
                    getSearchData();
            }
        }else {
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }
    }

}
