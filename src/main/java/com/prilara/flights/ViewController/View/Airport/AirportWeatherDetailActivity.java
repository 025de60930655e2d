/*
 * Shows one airport's weather and visibility limits from an AirportWeatherInfo that the starting
 * Intent passes as a JSON string under the "Info" extra. Gson rebuilds the object, then updateView
 * fills the text views that initView has already bound, so initView must run first. If the extra
 * is missing, a data-error toast is shown and the screen finishes without filling any view.
 */
package com.prilara.flights.ViewController.View.Airport;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prilara.flights.Common.AirportVisibilityCommon;
import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Model.Other.AirportWeather;
import com.prilara.flights.Model.Other.AirportWeatherInfo;
import com.prilara.flights.R;

public class AirportWeatherDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageView imgWeather;
    private NestedScrollView scrollView;
    private TextView tvAirport, tvLocation, tvWeather, tvTemperature, tvCeiling, tvVisibility, tvWindVane, tvWindSpeed, tvDepartureVisibility,
            tvDepartureVisibility3, tvArrivalVisibility, tvReleaseTime, tvReleaseRate, tvReleaseUnit, tvNote, tvTime, tvDepartureVisibilityTitle;
    private LinearLayout layDepartureVisibility3, layNote;

    /**
     * Stays null unless the "Info" extra was present, and updateView draws nothing while it is
     * null.
     */
    private AirportWeatherInfo mInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_airport_weather_detail);

        initToolBar();
        initView();

        if (getIntent().getExtras() != null && getIntent().getExtras().getString("Info") != null) {
            // The non-null check just above means the empty default is never used.
            mInfo = new Gson().fromJson(getIntent().getExtras().getString("Info", ""), AirportWeatherInfo.class);
            updateView();
        } else {
            Toast.makeText(this, getString(R.string.dialog_msg_data_error), Toast.LENGTH_SHORT).show();
            finish();
        }

        AppAnalytics.sendScreenNameTracker(this, "/AirportWeatherDetail");
    }

    private void initToolBar() {
        toolbar = (Toolbar) findViewById(R.id.AirportWeatherDetail_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView() {
        imgWeather = (ImageView) findViewById(R.id.AirportWeatherDetail_imgWeather);
        scrollView = (NestedScrollView) findViewById(R.id.AirportWeatherDetail_scrollView);
        tvAirport = (TextView) findViewById(R.id.AirportWeatherDetail_tvAirport);
        tvLocation = (TextView) findViewById(R.id.AirportWeatherDetail_tvLocation);
        tvWeather = (TextView) findViewById(R.id.AirportWeatherDetail_tvWeather);
        tvTemperature = (TextView) findViewById(R.id.AirportWeatherDetail_tvTemperature);
        tvCeiling = (TextView) findViewById(R.id.AirportWeatherDetail_tvCeiling);
        tvVisibility = (TextView) findViewById(R.id.AirportWeatherDetail_tvVisibility);
        tvWindVane = (TextView) findViewById(R.id.AirportWeatherDetail_tvWindVane);
        tvWindSpeed = (TextView) findViewById(R.id.AirportWeatherDetail_tvWindSpeed);
        tvDepartureVisibility = (TextView) findViewById(R.id.AirportWeatherDetail_tvDepartureVisibility);
        tvDepartureVisibility3 = (TextView) findViewById(R.id.AirportWeatherDetail_tvDepartureVisibility3);
        tvArrivalVisibility = (TextView) findViewById(R.id.AirportWeatherDetail_tvArrivalVisibility);
        tvTime = (TextView) findViewById(R.id.AirportWeatherDetail_tvTime);
        tvReleaseTime = (TextView) findViewById(R.id.AirportWeatherDetail_tvReleaseTime);
        tvReleaseRate = (TextView) findViewById(R.id.AirportWeatherDetail_tvReleaseRate);
        tvReleaseUnit = (TextView) findViewById(R.id.AirportWeatherDetail_tvReleaseUnit);
        tvNote = (TextView) findViewById(R.id.AirportWeatherDetail_tvNote);
        tvDepartureVisibilityTitle = (TextView) findViewById(R.id.AirportWeatherDetail_tvDepartureVisibilityTitle);
        layDepartureVisibility3 = (LinearLayout) findViewById(R.id.AirportWeatherDetail_layDepartureVisibility3);
        layNote = (LinearLayout) findViewById(R.id.AirportWeatherDetail_layNote);
    }

    private void updateView() {
        if (mInfo != null) {
            // The airport name comes from a string resource array indexed by the Airport enum
            // ordinal, so that array must follow the enum order.
            tvAirport.setText(getString(App.AirportName[mInfo.Airport.ordinal()]));

            // Without fetched weather, the weather fields show dashes and a placeholder update
            // time, and the weather image, current visibility and wind direction keep their layout
            // defaults.
            if (mInfo.Weathers != null) {
                AirportVisibilityCommon.setWeatherImgView(mInfo.weatherType, imgWeather);
                AirportVisibilityCommon.setVisibilityTextView(mInfo, tvVisibility);
                setWindVaneTextView(mInfo.Weathers, tvWindVane);

                tvLocation.setText(mInfo.Weathers.Country + "．" + mInfo.Weathers.Location);
                tvWeather.setText(mInfo.Weathers.Weather);
                tvTemperature.setText(mInfo.Weathers.Temperature + "℃");
                tvCeiling.setText(mInfo.Weathers.Ceiling);
                tvWindSpeed.setText(mInfo.Weathers.WindSpeed);
                tvTime.setText("更新時間：" + mInfo.Weathers.Time);
            } else {
                tvLocation.setText("-");
                tvWeather.setText("-");
                tvTemperature.setText("-");
                tvCeiling.setText("-");
                tvWindSpeed.setText("-");
                tvTime.setText("更新時間：----/--/-- --:--");
            }

            // The departure and arrival visibility limits belong to the info itself, so they are
            // shown whether or not weather was fetched.
            setVisibilityTextView(mInfo.DepartureVisibility, tvDepartureVisibility);
            setVisibilityTextView(mInfo.ArrivalVisibility, tvArrivalVisibility);

            // A non-null three-digit departure visibility switches the title to its two-line form
            // and shows the extra row; otherwise the row is hidden and the single-line title is
            // used.
            if (mInfo.DepartureVisibility3 == null) {
                tvDepartureVisibilityTitle.setText("起飛能見度");
                layDepartureVisibility3.setVisibility(View.GONE);
            } else {
                tvDepartureVisibilityTitle.setText("起飛能見度\n(1或2引擎)");
                layDepartureVisibility3.setVisibility(View.VISIBLE);
                tvDepartureVisibility3.setText(mInfo.DepartureVisibility3 + "公尺");
            }

            tvReleaseTime.setText(mInfo.ReleaseTime);
            tvReleaseRate.setText(mInfo.ReleaseRate);
            tvReleaseUnit.setText(mInfo.ReleaseUnit);

            // The note row appears only when a note exists.
            if (mInfo.Note == null) {
                layNote.setVisibility(View.GONE);
            } else {
                tvNote.setText(mInfo.Note);
                layNote.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If either argument is null, the view keeps its previous text. Otherwise getVisibilityToMeter
     * is called, and a result of -1 means the text could not be converted, so the raw text plus
     * the metre suffix is shown. Any other result is shown with the suffix; for example, a result
     * of 800 shows 800 followed by the suffix.
     */
    private void setVisibilityTextView(String text, TextView tv) {
        if (text != null && tv != null) {
            if (AirportVisibilityCommon.getVisibilityToMeter(text) != -1)
                tv.setText(AirportVisibilityCommon.getVisibilityToMeter(text) + "公尺");
            else
                tv.setText(text + "公尺");
        }
    }

    /**
     * The caller must pass a non-null item, and updateView calls this only when Weathers is
     * non-null; a null WindVane leaves the view unchanged. Text containing the fixed marker phrase
     * is shown exactly as given. Text under three characters shows a dash, so "90" becomes "-".
     * Anything longer gets the degree suffix, so "270" becomes 270 followed by the suffix.
     */
    private void setWindVaneTextView(AirportWeather item, TextView tv) {
        if (item.WindVane != null) {
            if (item.WindVane.contains("風向不定"))
                tv.setText(item.WindVane);
            else if (item.WindVane.length() < 3)
                tv.setText("-");
            else
                tv.setText(item.WindVane + "度");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes this screen and returns to the previous
        // one.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
