/*
 * Shows arrival flights for one airport, picked by the "ShowMode" fragment argument, in a list
 * that can be filtered by airline and starting-point text and switched between the Now, All,
 * Yesterday and Tomorrow ranges. Three loads run through LoadedAsyncTask: today's flights, one
 * other day, and a search over lists already held. Every load first checks one shared isLoading
 * flag, so only one runs at a time, and a request made meanwhile is dropped, not queued. Results
 * are kept in flightsToday, listBefore and listAfter. setFlightsView draws from these or starts a
 * load when a list is missing or a fresh fetch is asked for. listType decides whether refresh,
 * swipe and text edits redraw a range or re-run the search.
 */
package com.prilara.flights.ViewController.View.FlightsNow;

import android.content.Context;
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.prilara.flights.Common.App;
import com.prilara.flights.Common.App.AirportShowType;
import com.prilara.flights.Common.App.AirportType;
import com.prilara.flights.Common.App.FlightsNowShowMode;
import com.prilara.flights.Common.App.FlightsRangeType;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.LoadedAsyncTask;
import com.prilara.flights.Core.FlightsNow.FlightsNowManager;
import com.prilara.flights.Model.FlightsNow.FlightInfoBase;
import com.prilara.flights.Model.FlightsNow.FlightsToday;
import com.prilara.flights.R;
import com.prilara.flights.Util.View.BaseFragment;
import com.prilara.flights.ViewController.Adapter.FlightsNowArrivalAdapter;

import java.util.ArrayList;

public class FlightsNowArrivalByIFragment extends BaseFragment {

    private View view;
    private RecyclerView rvMain;

    private ProgressBar pbLoading;
    private EditText etSearchAirline;
    private EditText etSearchAirport;

    private ImageView imgDeleteAirline;
    private ImageView imgDeleteAirport;
    private ImageView imgDateSelect;

    private FlightsNowArrivalAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Today's data for the airport, holding FlightsNow and FlightsBefore. It is replaced only when
     * a today load returns at least one flight in either list.
     */
    private FlightsToday flightsToday;
    /**
     * Cached Yesterday and Tomorrow lists. Each is filled only by GetArrivalByDay_onDataLoaded,
     * under the day in loadingDay, and only with a non-empty result.
     */
    private ArrayList<FlightInfoBase> listBefore = null;
    private ArrayList<FlightInfoBase> listAfter = null;
    /**
     * Last search result, which the adapter shows while listType is Search.
     */
    private ArrayList<FlightInfoBase> listSearch = null;

    /**
     * Search text captured in GetArrivalSearch_onPreDataLoader; it stays null until the first
     * search starts.
     */
    private String mSearchAirline;
    private String mSearchAirport = "";

    private TextWatcher mAirlineTextWatcher;
    private TextWatcher mAirportTextWatcher;

    /**
     * Airport taken from the arguments. While it is null, both network loads return null.
     */
    private AirportType showMode = null;
    /**
     * All means the selected range is drawn; Search means the list holds search results, and
     * setFlightsView then draws nothing.
     */
    private FlightsNowShowMode listType = null;
    /**
     * Range picked in the dialog. Both setFlightsView and the search read it to choose which
     * cached list to use.
     */
    private FlightsRangeType rangeType = FlightsRangeType.Now;
    /**
     * The day (Yesterday or Tomorrow) that the running by-day load fetches; its result is cached
     * under that day, whatever range is shown when it arrives.
     */
    private FlightsRangeType loadingDay = null;

    /**
     * Set by each onPreDataLoader and cleared by each onDataLoaded. It is the only guard against
     * overlapping loads.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_flights_now_searchs, container, false);

        // Set before the first setFlightsView call, which draws nothing unless listType is All.
        listType = FlightsNowShowMode.All;

        initView();

        // 設定顯示機場機場型式
        if(getArguments() != null && getArguments().get("ShowMode") != null) {
            // setFlightsView(true) skips the caches, so with an airport given, today's flights are
            // fetched at once.
            showMode = (AirportType) getArguments().get("ShowMode");
            mAdapter.setType(showMode, AirportShowType.ArrivalByI);
            setFlightsView(true);
        }

        // 送出畫面統計資料
        switch (showMode) {
            // Each listed airport sends its own screen name with the "_A" suffix; the default case
            // sends nothing.
            case AT02: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow02_A");
                break;
            case AT03: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow03_A");
                break;
            case AT04: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow04_A");
                break;
            case AT07: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow07_A");
                break;
            case AT06: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow06_A");
                break;
            case AT06_Penghu: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow06_Penghu_A");
                break;
            case AT082: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow082_A");
                break;
            case AT0836_Beigan: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow0836_Beigan_A");
                break;
            case AT0836_Nangan: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow0836_Nangan_A");
                break;
            case AT038: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow038_A");
                break;
            case AT089: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow089_A");
                break;
            case AT089_Lanyu: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow089_Lanyu_A");
                break;
            case AT089_Lyudao: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow089_Lyudao_A");
                break;
            case AT05: AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNow05_A");
                break;
            default:
                break;
        }

        return view;
    }

    private void initView() {

        pbLoading = view.findViewById(R.id.FlightsNowSearchs_pbLoading);

        imgDeleteAirline = view.findViewById(R.id.FlightsNowSearchs_imgDeleteAirline);
        imgDeleteAirport = view.findViewById(R.id.FlightsNowSearchs_imgDeleteAirport);
        imgDateSelect = view.findViewById(R.id.FlightsNowSearchs_imgDateSelect);

        mAirlineTextWatcher = new AirlineTextWatcher();
        etSearchAirline = view.findViewById(R.id.FlightsNowSearchs_etSearchAirline);
        etSearchAirline.setHint(R.string.text_flights_now_search_by_airline_hint);
        // The watcher is attached before mAdapter is created, so its null check ignores any text
        // change made before the adapter exists.
        etSearchAirline.addTextChangedListener(mAirlineTextWatcher);

        mAirportTextWatcher = new AirportTextWatcher();
        etSearchAirport = view.findViewById(R.id.FlightsNowSearchs_etSearchAirport);
        etSearchAirport.setHint(R.string.text_start_point);
        etSearchAirport.addTextChangedListener(mAirportTextWatcher);

        // 設定Edit focus機制
        etSearchAirline.setOnFocusChangeListener((v, hasFocus) -> {

            // Losing focus hides the keyboard. The clearFocus calls in the date, refresh and
            // scroll handlers rely on this to dismiss it.
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        etSearchAirport.setOnFocusChangeListener((v, hasFocus) -> {

            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        // 刪除航空公司搜尋字串按鈕
        imgDeleteAirline.setOnClickListener(view -> {
            // Setting "" runs AirlineTextWatcher. If the airport field is empty too, it returns to
            // the range view; otherwise it re-runs the search with only the airport text.
            etSearchAirline.setText("");
        });

        // 刪除起飛點搜尋字串按鈕
        imgDeleteAirport.setOnClickListener(view -> {
            etSearchAirport.setText("");
        });

        // 選擇時間範圍
        imgDateSelect.setOnClickListener(view -> {

            // Focus is cleared first, so the keyboard is already hidden when the range dialog
            // opens.
            if (etSearchAirline.isFocusable()) {
                etSearchAirline.clearFocus();
            }

            if (etSearchAirport.isFocusable()) {
                etSearchAirport.clearFocus();
            }

            showFlightsRange();
        });

        layoutManager = new LinearLayoutManager(mContext);
        rvMain = view.findViewById(R.id.FlightsNowSearchs_rvMain);
        rvMain.setHasFixedSize(true);
        rvMain.setLayoutManager(layoutManager);

        FloatingActionButton fab = view.findViewById(R.id.FlightsNowSearchs_fabRefresh);
        fab.setOnClickListener(v -> {

            if (etSearchAirline.isFocusable()) {
                etSearchAirline.clearFocus();
            }

            if (etSearchAirport.isFocusable()) {
                etSearchAirport.clearFocus();
            }

            // In All mode the range is reloaded from the network (isGetNew true); in Search mode
            // the search re-runs over the lists already held.
            if (listType == FlightsNowShowMode.All) {
                setFlightsView(true);
            } else {
                getSearchData();
            }
        });

        // 設定RecyclerView
        mAdapter = new FlightsNowArrivalAdapter(mContext);
        rvMain.setAdapter(mAdapter);
        rvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A finger-driven scroll clears focus from both fields, which in turn hides the
                // keyboard through their focus listeners.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

                    if (etSearchAirline.isFocusable()) {
                        etSearchAirline.clearFocus();
                    }

                    if (etSearchAirport.isFocusable()) {
                        etSearchAirport.clearFocus();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down (dy > 0) hides the refresh button and scrolling up shows it
                // again. Each check first tests isShown, so hide or show runs only when the state
                // would change.
                if (fab.isShown() && dy > 0)
                    fab.hide();
                else if (!fab.isShown() && dy < 0)
                    fab.show();
            }
        });

        SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.FlightsNowSearchs_SwipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {

            // The refresh spinner is held for one second. Only onFinish does work: it stops the
            // spinner and reloads the shown range or re-runs the search, depending on listType.
            CountDownTimer timer = new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    mSwipeRefreshLayout.setRefreshing(false);
                    // 設定要取得的資料範圍([全部]或[搜尋結果])
                    if (listType == FlightsNowShowMode.All)
                        setFlightsView(true);
                    else
                        getSearchData();
                }
            };

            timer.start();
        });
    }

    // 清除搜尋欄位內容
    private void clearSearchText() {
        // The watchers are detached so that clearing the text starts neither a search nor a
        // redraw. The caller sets listType and draws the list itself.
        etSearchAirline.removeTextChangedListener(mAirlineTextWatcher);
        etSearchAirport.removeTextChangedListener(mAirportTextWatcher);

        // With the watchers detached they cannot update the delete icons, so the icons are hidden
        // here by hand.
        imgDeleteAirline.setVisibility(View.GONE);
        imgDeleteAirport.setVisibility(View.GONE);

        etSearchAirline.setText("");
        etSearchAirport.setText("");

        etSearchAirline.addTextChangedListener(mAirlineTextWatcher);
        etSearchAirport.addTextChangedListener(mAirportTextWatcher);
    }

    // 設定要顯示的Flight list
    private void setFlightsView(boolean isGetNew) {

        // A null range is treated as Now.
        if(rangeType == null)
            rangeType = FlightsRangeType.Now;

        // Nothing is drawn in Search mode, so the search results stay in the adapter.
        if (listType != null && listType == FlightsNowShowMode.All) {
            switch (rangeType){
                case Now:
                    // With isGetNew false and today cached, the Now view shows FlightsNow, or
                    // FlightsBefore when FlightsNow is empty. Otherwise today is fetched.
                    if (!isGetNew && flightsToday != null && flightsToday.FlightsNow != null) {

                        if (flightsToday.FlightsNow.size() > 0) {
                            mAdapter.updataArrayData(flightsToday.FlightsNow);
                        } else {
                            mAdapter.updataArrayData(flightsToday.FlightsBefore);
                        }
                    }else {
                        updataData();
                    }

                    break;

                case All:
                    // The All range is FlightsBefore followed by FlightsNow, built into a new list
                    // so neither cached list is changed.
                    if (!isGetNew && flightsToday != null && (flightsToday.FlightsNow != null || flightsToday.FlightsBefore != null)) {
                        ArrayList<FlightInfoBase> list = new ArrayList<>();
                        list.addAll(flightsToday.FlightsBefore);
                        list.addAll(flightsToday.FlightsNow);

                        mAdapter.updataArrayData(list);
                    } else {
                        updataData();
                    }

                    break;

                case Yesterday:

                    // An empty cached day counts as missing and triggers a fetch. isGetNew true
                    // always fetches.
                    if (!isGetNew && listBefore != null && listBefore.size() != 0)
                        mAdapter.updataArrayData(listBefore);
                    else {
                        updataOtherDay();
                    }

                    break;

                case Tomorrow:

                    if (!isGetNew && listAfter != null && listAfter.size() != 0)
                        mAdapter.updataArrayData(listAfter);
                    else {
                        updataOtherDay();
                    }

                    break;
            }
        }
    }

    private void updataData(){

        // A call made while any load runs is dropped. The finished load's callback is what draws
        // the newest state.
        if(isLoading)
            return;

        // The three references are passed in order: preparation, fetch, then result handling with
        // the connection flag.
        LoadedAsyncTask<FlightsToday> task = new LoadedAsyncTask<>(this::GetArrival_onPreDataLoader, this::GetArrival_getData,
                this::GetArrival_onDataLoaded);
        task.execute();
    }

    private void updataOtherDay(){

        if(isLoading)
            return;

        LoadedAsyncTask<ArrayList<FlightInfoBase>> task = new LoadedAsyncTask<>(
                this::GetArrivalByDay_onPreDataLoader, this::GetArrivalByDay_getData, this::GetArrivalByDay_onDataLoaded);
        task.execute();
    }

    private void getSearchData() {

        if(isLoading)
            return;

        LoadedAsyncTask<ArrayList<FlightInfoBase>> task = new LoadedAsyncTask<>(
                this::GetArrivalSearch_onPreDataLoader, this::GetArrivalSearch_getData, this::GetArrivalSearch_onDataLoaded);
        task.execute();
    }

    private class AirlineTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any edit in this field decides the mode for both fields, since each watcher reads
            // the other field's text too.
            if (mAdapter != null) {

                // Example: the airport field is empty and the last airline letter is deleted. The
                // list returns to All and the cached range is redrawn without a fetch. With any
                // text left in either field, the list scrolls to the top and is searched.
                if (etSearchAirport.getText().toString().length() <= 0 && s.toString().length() <= 0) {
                    listType = FlightsNowShowMode.All;
                    setFlightsView(false);
                } else {
                    listType = FlightsNowShowMode.Search;
                    if (layoutManager != null)
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    getSearchData();
                }

                // The delete icon is shown exactly while this field holds text.
                if (s.toString().length() > 0)
                    imgDeleteAirline.setVisibility(View.VISIBLE);
                else
                    imgDeleteAirline.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class AirportTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mAdapter != null) {
                // Same rule as AirlineTextWatcher, with the roles of the two fields swapped.
                if (etSearchAirline.getText().toString().length() <= 0 && s.toString().length() <= 0) {
                    listType = FlightsNowShowMode.All;
                    setFlightsView(false);
                } else {
                    listType = FlightsNowShowMode.Search;
                    if (layoutManager != null)
                        layoutManager.scrollToPositionWithOffset(0, 0);
                    getSearchData();
                }

                if (s.toString().length() > 0)
                    imgDeleteAirport.setVisibility(View.VISIBLE);
                else
                    imgDeleteAirport.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void showFlightsRange() {

        // The dialog labels come from AppCommon for this airport. The handler below assumes they
        // are listed in the order Now, All, Yesterday, Tomorrow.
        final ArrayList<String> ranges = AppCommon.getFlightsRanges(mContext, showMode);
        new AlertDialog.Builder(mContext).setTitle(getString(R.string.text_flights_range_title))
                .setCancelable(false).setPositiveButton(getString(R.string.text_cancel), null)
                .setItems(ranges.toArray(new String[ranges.size()]),
                        (dialog, which) -> {
                            FlightsRangeType type = null;
                            // Item 0 is Now, 1 is All, 2 is Yesterday and 3 is Tomorrow. Any other
                            // index leaves type null, which changes nothing.
                            switch (which){
                                case 0:
                                    type = FlightsRangeType.Now;
                                    break;
                                case 1:
                                    type = FlightsRangeType.All;
                                    break;
                                case 2:
                                    type = FlightsRangeType.Yesterday;
                                    break;
                                case 3:
                                    type = FlightsRangeType.Tomorrow;
                                    break;
                            }
                            // 選擇不同的範圍時
                            if (type != null && type != rangeType) {
                                // The search fields are cleared before the range changes, with
                                // their watchers detached, so the reset does not start a search
                                // over the old range.
                                clearSearchText();
                                rangeType = type;

                                listType = FlightsNowShowMode.All;
                                // Cached data for the new range is shown if present; otherwise
                                // setFlightsView starts its load.
                                setFlightsView(false);
                            }

                            // The list scrolls to the top even when the same range is picked
                            // again. In that case the search text is kept.
                            if (layoutManager != null)
                                layoutManager.scrollToPositionWithOffset(0, 0);
                        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ***********************************************************
    // 取得今日之飛行訊息
    // ***********************************************************

    final void GetArrival_onPreDataLoader(){
        isLoading = true;

        if (pbLoading != null)
            pbLoading.setVisibility(View.VISIBLE);
    }

    final FlightsToday GetArrival_getData(){

        FlightsToday result = null;

        // With no airport there is nothing to fetch, and the null result leads to the data-error
        // toast.
        if(showMode == null)
            return null;

        // Each listed case passes its own enum name, with true as the second argument. An airport
        // not listed leaves result null.
        switch (showMode) {
            case AT02:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT02.name(), true);
                break;
            case AT03:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT03.name(), true);
                break;
            case AT04:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT04.name(), true);
                break;
            case AT07:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT07.name(), true);
                break;
            case AT06:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT06.name(), true);
                break;
            case AT06_Penghu:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT06_Penghu.name(), true);
                break;
            case AT082:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT082.name(), true);
                break;
            case AT0836_Beigan:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT0836_Beigan.name(), true);
                break;
            case AT0836_Nangan:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT0836_Nangan.name(), true);
                break;
            case AT038:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT038.name(), true);
                break;
            case AT089:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT089.name(), true);
                break;
            case AT089_Lanyu:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT089_Lanyu.name(), true);
                break;
            case AT089_Lyudao:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT089_Lyudao.name(), true);
                break;
            case AT05:
                result = FlightsNowManager.getFlightsNowToday(App.AirportType.AT05.name(), true);
                break;
            default:
                break;
        }

        return result;
    }

    final void GetArrival_onDataLoaded(FlightsToday result, boolean isConnectOK){

        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        if (isConnectOK){
            // 有取得資料
            if (result != null && (result.FlightsNow.size() > 0 || result.FlightsBefore.size() > 0)) {
                flightsToday = result;
                // isGetNew is false, so the view is drawn from the new cache. A day range picked
                // during this load finds isLoading still true, so its fetch is skipped here.
                setFlightsView(false);
                Snackbar.make(view, getString(R.string.text_get_latest_flights_info), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }else {
                Toast.makeText(mContext, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }

        // Cleared last, after the redraw and the messages.
        isLoading = false;
    }

    // ***********************************************************
    // 取得其他日期之飛行訊息
    // ***********************************************************

    final void GetArrivalByDay_onPreDataLoader(){
        isLoading = true;
        // Records which day this load is for, so the result is cached under that day even if the
        // user switches range before it arrives.
        loadingDay = rangeType;

        if (pbLoading != null)
            pbLoading.setVisibility(View.VISIBLE);
    }

    final ArrayList<FlightInfoBase> GetArrivalByDay_getData(){

        ArrayList<FlightInfoBase> list = null;

        // The fetch is skipped if the range is no longer Yesterday or Tomorrow when it runs. The
        // day itself comes from loadingDay, not from the current range.
        if(showMode == null){
            return null;
        } else if(rangeType == null || rangeType == FlightsRangeType.Now || rangeType == FlightsRangeType.All){
            return null;
        }

        // 要取得資料之日期(過去(預設))
        boolean isBeginRange = true;
        // 過去日期
        if(loadingDay == FlightsRangeType.Yesterday)
            isBeginRange = true;
        else
            isBeginRange = false;

        // isBeginRange is true for a Yesterday load and false otherwise, meaning Tomorrow.
        switch (showMode) {
            case AT02:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT02.name(), true, isBeginRange);
                break;
            case AT03:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT03.name(), true, isBeginRange);
                break;
            case AT04:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT04.name(), true, isBeginRange);
                break;
            case AT07:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT07.name(), true, isBeginRange);
                break;
            case AT06:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT06.name(), true, isBeginRange);
                break;
            case AT06_Penghu:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT06_Penghu.name(), true, isBeginRange);
                break;
            case AT082:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT082.name(), true, isBeginRange);
                break;
            case AT0836_Beigan:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT0836_Beigan.name(), true, isBeginRange);
                break;
            case AT0836_Nangan:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT0836_Nangan.name(), true, isBeginRange);
                break;
            case AT038:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT038.name(), true, isBeginRange);
                break;
            case AT089:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT089.name(), true, isBeginRange);
                break;
            case AT089_Lanyu:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT089_Lanyu.name(), true, isBeginRange);
                break;
            case AT089_Lyudao:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT089_Lyudao.name(), true, isBeginRange);
                break;
            case AT05:
                list = FlightsNowManager.getFlightsNowByDay(App.AirportType.AT05.name(), true, isBeginRange);
                break;
            default:
                break;
        }

        return list;
    }

    final void GetArrivalByDay_onDataLoaded(ArrayList<FlightInfoBase> result, boolean isConnectOK) {

        // Cleared first, so setFlightsView below can load a day picked while this load ran.
        isLoading = false;

        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        // 只取得當日或即日之資料不須處理
        if(rangeType == null || rangeType == FlightsRangeType.Now || rangeType == FlightsRangeType.All) {
            // Reached when the user switched to Now or All during the load. The fetched day is
            // then dropped, not cached.
            return;
        }

        if (isConnectOK){
            // 有取得資料
            if (result != null && result.size() > 0) {
                // 設定要更新之資料
                if (loadingDay == FlightsRangeType.Yesterday)
                    listBefore = result;
                else
                    listAfter = result;

                // Example: a Yesterday load is running and the user picks Tomorrow, whose load is
                // dropped because isLoading is set. When Yesterday arrives it is cached in
                // listBefore. This redraw then finds listAfter null and starts the Tomorrow load.
                setFlightsView(false);
                Snackbar.make(view, getString(R.string.text_get_latest_flights_info), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }else {
                Toast.makeText(mContext, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    // ***********************************************************
    // 取得搜尋結果
    // ***********************************************************

    final void GetArrivalSearch_onPreDataLoader(){
        isLoading = true;
        // This snapshot of both fields, taken on the UI thread, is what GetArrivalSearch_getData
        // searches for and GetArrivalSearch_onDataLoaded compares against to detect text that
        // changed while the search ran.
        mSearchAirline = etSearchAirline.getText().toString();
        mSearchAirport = etSearchAirport.getText().toString();

        if (pbLoading != null)
            pbLoading.setVisibility(View.VISIBLE);
    }

    final ArrayList<FlightInfoBase> GetArrivalSearch_getData(){

        ArrayList<FlightInfoBase> result = null;

        switch (rangeType){
            // The Now search covers the list the Now view shows: FlightsBefore when FlightsNow
            // is empty.
            case Now:

                // The Now search needs today's data. Without it the result is null, and the
                // adapter receives null.
                if(flightsToday == null)
                    return null;

                result = AppCommon.getSearchFlightsByLocal(flightsToday.FlightsNow.size() > 0 ? flightsToday.FlightsNow : flightsToday.FlightsBefore, mSearchAirline, mSearchAirport);
                break;

            case All:

                // 無當日資料時沿用前一日資料搜尋
                if(flightsToday != null) {
                    ArrayList<FlightInfoBase> list = new ArrayList<>();
                    list.addAll(flightsToday.FlightsBefore);
                    list.addAll(flightsToday.FlightsNow);

                    result = AppCommon.getSearchFlightsByLocal(list, mSearchAirline, mSearchAirport);
                    // The break sits inside the if. When flightsToday is null, control falls
                    // through into the Yesterday case and listBefore is searched instead.
                    break;
                }

            case Yesterday:
                result = AppCommon.getSearchFlightsByLocal(listBefore, mSearchAirline, mSearchAirport);
                break;

            case Tomorrow:
                result = AppCommon.getSearchFlightsByLocal(listAfter, mSearchAirline, mSearchAirport);
                break;
        }

        return result;
    }

    final void GetArrivalSearch_onDataLoaded(ArrayList<FlightInfoBase> result, boolean isConnectOK) {

        // Cleared before the check below, so the follow-up getSearchData is not blocked by its own
        // guard.
        isLoading = false;

        if (pbLoading != null)
            pbLoading.setVisibility(View.GONE);

        if(isConnectOK) {
            // 有取得資料
            listSearch = result;
            // Whatever the search returned is shown, even when it is empty or null.
            mAdapter.updataArrayData(listSearch);

            // 檢測搜尋字串(航空公司或起點有字串時)是否有改變
            if ((etSearchAirline.getText().length() > 0 || etSearchAirport.getText().length() > 0) &&
                    (!mSearchAirline.equals(etSearchAirline.getText().toString()) || !mSearchAirport.equals(etSearchAirport.getText().toString()))) {
                // Text typed during a search was dropped by the isLoading guard, so it is caught
                // here. Example: the search started with airline "C", and the field now holds
                // "CI". The snapshot differs, so the search runs again with "CI".
                getSearchData();
            }
        }else{
            // A connection failure leaves listSearch and the adapter unchanged, and does not
            // re-check the search text.
            Toast.makeText(mContext, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }
    }
}
