/*
 * Shows the details of one flight passed in as a JSON string extra, and lets the user reload them.
 * onCreate sets up the toolbar, looks up every widget, then reads the extras and hands the parsed
 * flight to updateView, which stores it in mInfo and calls updateBaseView to fill the text and
 * show or hide rows. Tapping the refresh icon runs a LoadedAsyncTask with three callbacks: the
 * first sets isLoading and shows the progress bar, the second asks FlightsNowManager for fresh
 * data based on mInfo, and the third renders the result or shows an error and clears isLoading.
 */
package com.prilara.flights.ViewController.View.FlightsNow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.LoadedAsyncTask;
import com.prilara.flights.Core.FlightsNow.FlightsNowManager;
import com.prilara.flights.Model.FlightsNow.FlightInfoBase;
import com.prilara.flights.R;

public class FlightsNowDetailActivity extends AppCompatActivity {

    private Activity mActivity;
    /**
     * Set true in GetRefresh_onPreDataLoader and false again at the end of
     * GetRefresh_onDataLoaded; getRefreshData starts no task while it is true.
     */
    private boolean isLoading = false;
    private ProgressBar pbLoading;
    private ImageView imgLogo;
    private NestedScrollView scrollView;
    private TextView tvDate;
    private TextView tvAirlineName;
    private TextView tvFlightNumber;
    private TextView tvAirportName;
    private TextView tvAirportNameTitle;
    private TextView tvBaggageClaim;
    private TextView tvBaggageClaimTitle;
    private TextView tvAcType;
    private TextView tvFlightDate;
    private TextView tvScheduleTime;
    private TextView tvRemark;
    private TextView tvTerminal;
    private TextView tvGate;
    private TextView tvConnectionFlight;
    private TextView tvCodeShare;

    private LinearLayout layBase03;
    private LinearLayout layBase04;
    private LinearLayout layTerminal;
    private LinearLayout layBaggageClaim;
    private LinearLayout layGate;
    private LinearLayout layAcType;
    private View viewLine03;
    private View viewLine04;
    private ImageView imgRefresh;

    /**
     * The flight currently on screen; a refresh sends it to FlightsNowManager, and a successful
     * refresh replaces it through updateView.
     */
    private FlightInfoBase mInfo;
    /**
     * These three are filled from the extras only when both the AirportType and AirportShowType
     * extras are present, and otherwise stay null.
     */
    private App.AirportType showMode = null;
    private App.AirportType toShowMode = null;
    private App.AirportShowType airportShowType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_flights_now_detaila);
        mActivity = this;

        // initView must run before setViweData, because updateView writes into the widgets that
        // initView looks up.
        initToolBar();
        initView();
        setViweData();

        AppAnalytics.sendScreenNameTracker(mActivity, "FlightsNowDetail");
    }

    private void initToolBar() {
        Toolbar mFlightsNowDetailToolbar = (Toolbar) findViewById(R.id.FlightsNowDetail_Toolbar);
        setSupportActionBar(mFlightsNowDetailToolbar);
        // The up arrow's tap arrives in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        pbLoading = (ProgressBar) findViewById(R.id.FlightsNowDetail_pbLoading);
        imgLogo = (ImageView) findViewById(R.id.FlightsNowDetail_imgLogo);
        scrollView = (NestedScrollView) findViewById(R.id.FlightsNowDetail_scrollView);


        tvAirportNameTitle = (TextView) findViewById(R.id.FlightsNowDetail_tvAirportNameTitle);
        tvBaggageClaimTitle = (TextView) findViewById(R.id.FlightsNowDetail_tvBaggageClaimTitle);
        tvDate = (TextView) findViewById(R.id.FlightsNowDetail_tvDate);
        tvAirlineName = (TextView) findViewById(R.id.FlightsNowDetail_tvAirlineName);
        tvFlightNumber = (TextView) findViewById(R.id.FlightsNowDetail_tvFlightNumber);
        tvAirportName = (TextView) findViewById(R.id.FlightsNowDetail_tvAirportName);
        tvAcType = (TextView) findViewById(R.id.FlightsNowDetail_tvAcType);
        tvFlightDate = (TextView) findViewById(R.id.FlightsNowDetail_tvFlightDate);
        tvScheduleTime = (TextView) findViewById(R.id.FlightsNowDetail_tvScheduleTime);
        tvRemark = (TextView) findViewById(R.id.FlightsNowDetail_tvRemark);
        tvTerminal = (TextView) findViewById(R.id.FlightsNowDetail_tvTerminal);
        tvBaggageClaim = (TextView) findViewById(R.id.FlightsNowDetail_tvBaggageClaim);
        tvGate = (TextView) findViewById(R.id.FlightsNowDetail_tvGate);
        tvConnectionFlight = (TextView) findViewById(R.id.FlightsNowDetail_tvConnectionFlight);
        tvCodeShare = (TextView) findViewById(R.id.FlightsNowDetail_tvCodeShare);
        viewLine03 = findViewById(R.id.FlightsNowDetail_viewLine03);
        layBase03 = (LinearLayout) findViewById(R.id.FlightsNowDetail_layBase03);
        viewLine04 = findViewById(R.id.FlightsNowDetail_viewLine04);
        layBase04 = (LinearLayout) findViewById(R.id.FlightsNowDetail_layBase04);
        layTerminal = (LinearLayout) findViewById(R.id.FlightsNowDetail_layTerminal);
        layBaggageClaim = (LinearLayout) findViewById(R.id.FlightsNowDetail_layBaggageClaim);
        layGate = (LinearLayout) findViewById(R.id.FlightsNowDetail_layGate);
        layAcType = (LinearLayout) findViewById(R.id.FlightsNowDetail_layAcType);
        imgRefresh = (ImageView) findViewById(R.id.FlightsNowDetail_imgRefresh);
        imgRefresh.setOnClickListener(view -> getRefreshData());
    }

    private void getRefreshData() {
        // Taps made while a load is in progress are ignored.
        if(!isLoading){
            // The lambdas are the before-load step, the loader that returns the new flight, and
            // the result handler that also receives the connection state.
            new LoadedAsyncTask<FlightInfoBase>(
                    () -> GetRefresh_onPreDataLoader(),
                    () -> GetRefresh_getData(),
                    (data, isConnected) -> GetRefresh_onDataLoaded(data, isConnected)
            ).execute();
        }
    }

    private void setViweData(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // ToShowMode is read without its own null check, so it can be null even when the other two
        // are set.
        if(bundle != null && bundle.get("AirportType") != null && bundle.get("AirportShowType") != null){
            showMode = (App.AirportType)bundle.get("AirportType");
            toShowMode = (App.AirportType)bundle.get("ToShowMode");
            airportShowType = (App.AirportShowType)bundle.get("AirportShowType");
        }

        // Without the flight JSON there is nothing to show, so the screen shows a data error toast
        // and closes instead.
        if(intent.getStringExtra("FlightInfoBase") != null){
            Gson gson =new Gson();
            FlightInfoBase info = gson.fromJson(intent.getStringExtra("FlightInfoBase"), FlightInfoBase.class);
            updateView(info);
        }else{
            Toast.makeText(this, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void updateBaseView() {
        if (mInfo != null) {
            // AirlineLogoRes is used directly as a drawable resource id.
            imgLogo.setImageResource(mInfo.AirlineLogoRes);
            // A null date hides the row rather than showing empty text.
            if (mInfo.DataDate != null) {
                tvDate.setText(mInfo.DataDate);
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.GONE);
            }
            tvAirlineName.setText(mInfo.AirlineName);
            tvFlightNumber.setText(mInfo.FlightNumber);
            tvFlightDate.setText(mInfo.FlightDate);
            tvScheduleTime.setText(mInfo.ScheduleTime);
            tvRemark.setText(mInfo.Remark);
            if (mInfo.AcType != null) {
                tvAcType.setText(mInfo.AcType);
                layAcType.setVisibility(View.VISIBLE);
            } else {
                layAcType.setVisibility(View.GONE);
            }

            // The connection airport is shown separately, so strip it from the airport name
            if (mInfo.ConnectionName != null) {
                // For example, AirportName "Osaka(Tokyo)" with ConnectionName "Tokyo" becomes
                // "Osaka"; a name without that exact bracketed text is left unchanged.
                tvAirportName.setText(mInfo.AirportName.replace("(" + mInfo.ConnectionName + ")", ""));
            } else {
                tvAirportName.setText(mInfo.AirportName);
            }

            if (mInfo.Gate != null) {
                tvGate.setText(mInfo.Gate);
                layGate.setVisibility(View.VISIBLE);
            }else{
                layGate.setVisibility(View.GONE);
            }

            if (mInfo.Terminal != null) {
                layTerminal.setVisibility(View.VISIBLE);
                // The row is visible for any non-null terminal, but only "1" and "2" set text; any
                // other value leaves whatever text the view already had.
                if (mInfo.Terminal.equals("1"))
                    tvTerminal.setText(getString(R.string.text_terminal_1));
                else if (mInfo.Terminal.equals("2"))
                    tvTerminal.setText(getString(R.string.text_terminal_2));
            }else{
                layTerminal.setVisibility(View.GONE);
            }

            if (mInfo.RemarkColor != null) {
                // parseColor needs a value such as "#RRGGBB"; when RemarkColor is null the remark
                // and schedule time keep their current colour and style.
                tvRemark.setTextColor(Color.parseColor(mInfo.RemarkColor));
                tvScheduleTime.setTextColor(Color.parseColor(mInfo.RemarkColor));
                tvScheduleTime.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Block 04 is hidden only when the flight is neither a code share nor has a
            // connection; otherwise each of its two lines is shown or hidden on its own.
            if (!mInfo.isCodeShare && mInfo.ConnectionName == null) {
                layBase04.setVisibility(View.GONE);
                viewLine04.setVisibility(View.GONE);
            } else {
                layBase04.setVisibility(View.VISIBLE);
                viewLine04.setVisibility(View.VISIBLE);
                // When ConnectionName is null this text ends in "null", but the next line hides it
                // in that case.
                tvConnectionFlight.setText(getString(R.string.text_connection_to) + mInfo.ConnectionName);
                tvConnectionFlight.setVisibility(mInfo.ConnectionName != null ? View.VISIBLE : View.GONE);
                tvCodeShare.setVisibility(mInfo.isCodeShare ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A null flight is ignored, so the previous data stays on screen; refreshed and first-time
     * data both take this path.
     */
    private void updateView(FlightInfoBase info){
        if(info != null){
            mInfo = info;
            updateBaseView();

            // The refresh icon appears when the flight's AirportType is "AT03", or when both mode
            // extras were supplied; otherwise there is nothing for it to do.
            if(info.AirportType != null && info.AirportType.equals("AT03")){
                imgRefresh.setVisibility(View.VISIBLE);
            }else if(showMode != null && airportShowType != null){
                imgRefresh.setVisibility(View.VISIBLE);
            }else{
                imgRefresh.setVisibility(View.GONE);
            }

            // Arrivals label the airport as the start point and the counter row as baggage claim;
            // every other case, including a null airportShowType, uses end point and check
            // counter.
            if(airportShowType == App.AirportShowType.ArrivalByD || airportShowType == App.AirportShowType.ArrivalByI){
                tvAirportNameTitle.setText(getString(R.string.text_start_point));
                tvBaggageClaimTitle.setText(getString(R.string.text_baggage_claim));
            }else{
                tvAirportNameTitle.setText(getString(R.string.text_end_point));
                tvBaggageClaimTitle.setText(getString(R.string.text_check_counter));
            }

            // The Counter value fills this row under either title.
            if (info.Counter != null) {
                tvBaggageClaim.setText(info.Counter);
                layBaggageClaim.setVisibility(View.VISIBLE);
            }else{
                layBaggageClaim.setVisibility(View.GONE);
            }

            // Block 03 and its divider are hidden only when terminal, counter and gate are all
            // null, and shown again when a refresh brings one of them.
            if (info.Terminal == null && info.Counter == null && info.Gate == null) {
                layBase03.setVisibility(View.GONE);
                viewLine03.setVisibility(View.GONE);
            } else {
                layBase03.setVisibility(View.VISIBLE);
                viewLine03.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    final void GetRefresh_onPreDataLoader() {
        isLoading = true;

        // The null check lets this run even if the view lookup found no progress bar.
        if(pbLoading != null) {
            pbLoading.setVisibility(View.VISIBLE);
        }
    }

    final FlightInfoBase GetRefresh_getData() {
        // With no flight loaded this returns null, which the result handler reports as a data
        // error when the connection is up.
        return mInfo == null ? null : FlightsNowManager.getFlightsNowDetail(mInfo);
    }

    final void GetRefresh_onDataLoaded(FlightInfoBase data, boolean isConnected) {
        if(pbLoading != null){
            pbLoading.setVisibility(View.GONE);
        }

        // A missing connection is reported first; with a connection, null data gives a data error
        // toast and the old details stay as they are.
        if(isConnected == true){
            if(data != null){
                updateView(data);
                Snackbar.make(mActivity.findViewById(android.R.id.content),
                        getString(R.string.text_get_latest_flights_info), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }else{
                Toast.makeText(mActivity, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity, getString(R.string.dialog_msg_connection_error), Toast.LENGTH_SHORT).show();
        }

        // Cleared after every branch so that the next tap on refresh can start a new load.
        isLoading = false;
    }
}
