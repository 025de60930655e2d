/*
 * Tests the airport weather list and detail screens under Robolectric against weather served from
 * server.data. It also tests the visibility parsing, the visibility colours and the weather type
 * keyword matching of AirportVisibilityCommon and AirportWeatherInfo directly.
 * AppSingleton.weatherInfoList is static and is cleared before each test. The refresh test edits
 * the shared served JSON and restores it in finally. Screen tests must call open() first, since
 * card, text and detail read the activity and list fields it sets.
 */
package com.prilara.flights;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.prilara.flights.Common.AirportVisibilityCommon;
import com.prilara.flights.Common.App;
import com.prilara.flights.Common.AppSingleton;
import com.prilara.flights.Model.Other.AirportWeather;
import com.prilara.flights.Model.Other.AirportWeatherInfo;
import com.prilara.flights.ViewController.View.Airport.AirportWeatherActivity;
import com.prilara.flights.ViewController.View.Airport.AirportWeatherDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AirportWeatherTest extends RobolectricBase {

    /**
     * Set by open(); the card and detail helpers read these, so every screen test calls open()
     * first.
     */
    private AirportWeatherActivity activity;
    private RecyclerView list;

    @Before
    public void noWeatherYet() {
        // Cleared so that no test starts with weather left from an earlier one.
        AppSingleton.weatherInfoList = null;
    }

    private View card(int airport) {
        // The card position is the airport index: 0 is 松山機場, 7 is 北竿機場.
        return row(list, airport);
    }

    private String text(int airport, int id) {
        return card(airport).<TextView>findViewById(id).getText().toString();
    }

    private void open() {
        activity = Robolectric.setupActivity(AirportWeatherActivity.class);
        // Pending work runs before the list is read, so the cards already carry the fetched
        // weather.
        idle();
        list = activity.findViewById(R.id.AirportWeather_rvMain);
    }

    @Test
    public void cardsShowTheMergedWeatherAndMarkLowVisibility() {
        open();
        // One card per airport, 14 in all.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("松山機場", text(0, R.id.AirportWeatherItem_tvAirport));
        assertEquals("晴時多雲", text(0, R.id.AirportWeatherItem_tvWeather));
        assertEquals("24℃", text(0, R.id.AirportWeatherItem_tvTemperature));
        assertEquals(R.mipmap.ic_weather_partly_cloudy, shadowOf(card(0).<ImageView>findViewById(R.id.AirportWeatherItem_imgWeather).getDrawable()).getCreatedFromResId());
        TextView kinmen = card(6).findViewById(R.id.AirportWeatherItem_tvVisibility);
        assertEquals("400公尺 *", kinmen.getText().toString());
        // Kinmen's 400 m is below its departure minimum, so it is red and starred; Tainan's 600 m
        // below is only under the arrival minimum, so it is green and starred.
        assertEquals(Color.parseColor("#de4102"), kinmen.getCurrentTextColor());
        TextView tainan = card(4).findViewById(R.id.AirportWeatherItem_tvVisibility);
        assertEquals("600公尺 *", tainan.getText().toString());
        assertEquals(Color.parseColor("#029721"), tainan.getCurrentTextColor());
        // The Tainan card has no weather icon.
        assertEquals(View.GONE, card(4).findViewById(R.id.AirportWeatherItem_imgWeather).getVisibility());
        // Card 12 has no weather and shows "--" in its place.
        assertEquals("--", text(12, R.id.AirportWeatherItem_tvWeather));

        // A card without weather, bound in place of one with weather, shows none of it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 6);
        list.getAdapter().bindViewHolder(holder, 12);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.AirportWeatherItem_imgWeather).getVisibility());
        assertEquals(Color.parseColor("#444444"), holder.itemView.<TextView>findViewById(R.id.AirportWeatherItem_tvVisibility).getCurrentTextColor());
    }

    @Test
    public void refreshMergesNewWeatherAndAnEmptyAnswerKeepsTheList() {
        open();
        JsonArray records = server.data.getAsJsonArray("weather");
        // The original temperature is saved so that the finally block can put it back.
        String temperature = records.get(0).getAsJsonObject().get("Temperature").getAsString();
        try {
            records.get(0).getAsJsonObject().addProperty("Temperature", "30");
            activity.findViewById(R.id.AirportWeather_fabRefresh).performClick();
            idle();
            // A refresh fetches again, and the edited value reaches the card.
            assertEquals("30℃", text(0, R.id.AirportWeatherItem_tvTemperature));

            // An empty weather array counts as a data error. The error toast is shown, and the
            // list keeps the 30℃ from the last good answer.
            server.data.add("weather", new JsonArray());
            activity.findViewById(R.id.AirportWeather_fabRefresh).performClick();
            idle();
            assertEquals(context.getString(R.string.dialog_msg_data_error), ShadowToast.getTextOfLatestToast());
            assertEquals("30℃", text(0, R.id.AirportWeatherItem_tvTemperature));
        } finally {
            // server.data is shared, so the original temperature and array are restored even when
            // an assertion fails.
            records.get(0).getAsJsonObject().addProperty("Temperature", temperature);
            server.data.add("weather", records);
        }
    }

    private AirportWeatherDetailActivity detail(int airport) {
        // Tapping a card starts the detail screen; its intent is reused to build that screen.
        card(airport).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(AirportWeatherDetailActivity.class, intent).setup().get();
    }

    private static String text(AirportWeatherDetailActivity detail, int id) {
        return detail.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void detailShowsEveryRowOfOneAirport() {
        open();
        AirportWeatherDetailActivity beigan = detail(7);
        assertEquals("北竿機場", text(beigan, R.id.AirportWeatherDetail_tvAirport));
        assertEquals("連江縣．北竿", text(beigan, R.id.AirportWeatherDetail_tvLocation));
        assertEquals("雷雨", text(beigan, R.id.AirportWeatherDetail_tvWeather));
        assertEquals("17℃", text(beigan, R.id.AirportWeatherDetail_tvTemperature));
        assertEquals("600呎", text(beigan, R.id.AirportWeatherDetail_tvCeiling));
        assertEquals("1200公尺 *", text(beigan, R.id.AirportWeatherDetail_tvVisibility));
        assertEquals("020度", text(beigan, R.id.AirportWeatherDetail_tvWindVane));
        assertEquals("12浬/時", text(beigan, R.id.AirportWeatherDetail_tvWindSpeed));
        // The time line uses today's date in ISO form with '-' replaced by '/', then the 12:00
        // time.
        assertEquals("更新時間：" + today.toString().replace('-', '/') + " 12:00", text(beigan, R.id.AirportWeatherDetail_tvTime));
        // The title gains the engine line here because 北竿 has a second departure minimum, shown in
        // tvDepartureVisibility3; 桃園 has none, so its title is plain and that row is gone.
        assertEquals("起飛能見度\n(1或2引擎)", text(beigan, R.id.AirportWeatherDetail_tvDepartureVisibilityTitle));
        assertEquals("1600公尺", text(beigan, R.id.AirportWeatherDetail_tvDepartureVisibility));
        assertEquals("800公尺", text(beigan, R.id.AirportWeatherDetail_tvDepartureVisibility3));
        assertEquals("2000公尺", text(beigan, R.id.AirportWeatherDetail_tvArrivalVisibility));
        assertEquals("06:00~19:30", text(beigan, R.id.AirportWeatherDetail_tvReleaseTime));
        assertEquals("1小時", text(beigan, R.id.AirportWeatherDetail_tvReleaseRate));
        assertEquals("民用航空局", text(beigan, R.id.AirportWeatherDetail_tvReleaseUnit));
        // The note section is shown for 北竿 and hidden for 桃園 below.
        assertEquals(View.VISIBLE, beigan.findViewById(R.id.AirportWeatherDetail_layNote).getVisibility());

        AirportWeatherDetailActivity taoyuan = detail(1);
        assertEquals("起飛能見度", text(taoyuan, R.id.AirportWeatherDetail_tvDepartureVisibilityTitle));
        assertEquals(View.GONE, taoyuan.findViewById(R.id.AirportWeatherDetail_layDepartureVisibility3).getVisibility());
        assertEquals(View.GONE, taoyuan.findViewById(R.id.AirportWeatherDetail_layNote).getVisibility());
    }

    @Test
    public void visibilityInMetres() {
        // A space before 公尺 is accepted, and 公里 is multiplied by 1000, so "1公里" gives 1000. VMC
        // counts as 5000. A decimal kilometre value, a bare number and null each give -1.
        assertEquals(800, AirportVisibilityCommon.getVisibilityToMeter("800 公尺"));
        assertEquals(1000, AirportVisibilityCommon.getVisibilityToMeter("1公里"));
        assertEquals(5000, AirportVisibilityCommon.getVisibilityToMeter("VMC"));
        assertEquals(-1, AirportVisibilityCommon.getVisibilityToMeter("1.5公里"));
        assertEquals(-1, AirportVisibilityCommon.getVisibilityToMeter("9999"));
        assertEquals(-1, AirportVisibilityCommon.getVisibilityToMeter(null));
        // getVisibility takes a bare number, such as "1600", or VMC. Text that is not a number,
        // and the empty string, give -1.
        assertEquals(1600, AirportVisibilityCommon.getVisibility("1600"));
        assertEquals(5000, AirportVisibilityCommon.getVisibility("VMC"));
        assertEquals(-1, AirportVisibilityCommon.getVisibility("約一千"));
        assertEquals(-1, AirportVisibilityCommon.getVisibility(""));
    }

    /** Below the departure minimum is red, else below the arrival minimum green, else plain. */
    @Test
    public void visibilityColours() {
        // Each case holds an airport, a visibility text, the expected colour and the expected
        // text. At 038, 1公里 lies between the two minima and is green, 500公尺 is red, and 2公里 is
        // plain. At Lanyu even 4公里 is red. 霧 cannot be parsed, so it stays plain with no star.
        Object[][] cases = {{App.AirportType.AT038, "1公里", "#029721", "1公里 *"}, {App.AirportType.AT038, "500公尺", "#de4102", "500公尺 *"},
                {App.AirportType.AT038, "2公里", "#444444", "2公里"}, {App.AirportType.AT089_Lanyu, "4公里", "#de4102", "4公里 *"},
                {App.AirportType.AT02, "霧", "#444444", "霧"}};
        // Fills AppSingleton.weatherInfoList, which is indexed by AirportType ordinal, as the next
        // line relies on.
        AirportVisibilityCommon.initAirportWeatherInfos();
        for (Object[] c : cases) {
            AirportWeatherInfo info = AppSingleton.weatherInfoList.get(((App.AirportType) c[0]).ordinal());
            info.Weathers = new AirportWeather();
            info.Weathers.Visibility = (String) c[1];
            TextView view = new TextView(context);
            AirportVisibilityCommon.setVisibilityTextView(info, view);
            assertEquals(c[1].toString(), Color.parseColor((String) c[2]), view.getCurrentTextColor());
            assertEquals(c[3], view.getText().toString());
        }
    }

    /** Combined keywords are tried before single ones. */
    @Test
    public void weatherTypeByKeyword() {
        // "晴時多雲偶陣雨雷" holds 晴, 多雲 and 雷, yet gives Chance_Of_Storm, because the combined keyword is
        // tried first. 霧 matches no keyword and gives null.
        Object[][] cases = {{"晴時多雲偶陣雨雷", App.WeatherType.Chance_Of_Storm}, {"晴時多雲", App.WeatherType.Partly_Cloudy},
                {"午後雷雨", App.WeatherType.Rain_Storm}, {"晴", App.WeatherType.Sun}, {"多雲", App.WeatherType.Clouds},
                {"短暫雨", App.WeatherType.Rain}, {"打雷", App.WeatherType.Storm}, {"下雪", App.WeatherType.Snow}, {"霧", null}};
        AirportWeatherInfo info = new AirportWeatherInfo(App.AirportType.AT02);
        for (Object[] c : cases) {
            info.Weathers = new AirportWeather();
            info.Weathers.Weather = (String) c[0];
            info.setWeatherType();
            assertEquals(c[0].toString(), c[1], info.weatherType);
        }
        // With no weather data, setWeatherType keeps the type already set.
        info.weatherType = App.WeatherType.Sun;
        info.Weathers = null;
        info.setWeatherType();
        assertEquals(App.WeatherType.Sun, info.weatherType);
        // A new info has no type until setWeatherType finds one.
        assertNull(new AirportWeatherInfo(App.AirportType.AT05).weatherType);
    }
}
