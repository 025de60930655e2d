/*
 * Edits the stored defaults for airport, route and in/out direction, plus a news push switch.
 * readConfig runs in onStart and loads the stored SystemConfig into the widgets, and saveConfig
 * runs in onPause and writes the selections back, so every pause saves them. The airport spinner
 * constrains the route spinner, and saveConfig applies the same rule again so the stored route
 * matches the airport. The push switch subscribes to or unsubscribes from the News messaging topic
 * and stores the choice.
 */
package com.prilara.flights.ViewController.View.Other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.firebase.messaging.FirebaseMessaging;
import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Model.UserData.SystemConfig;
import com.prilara.flights.R;

public class AppSetActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener{

    //Layout
    private Spinner spAirport,spRoute,spImmigration;
    private Switch swPush;
    //Parameter
    private SystemConfig systemConfig = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_app_set);
        initToolBar();
        initView();
        AppAnalytics.sendScreenNameTracker(this , "/AppSet");
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.AppSet_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView(){
        spAirport = (Spinner) findViewById(R.id.AppSet_spAirport);
        spRoute = (Spinner) findViewById(R.id.AppSet_spRoute);
        spImmigration = (Spinner) findViewById(R.id.AppSet_spImmigration);
        swPush = (Switch) findViewById(R.id.AppSet_swithPush);
        swPush.setOnCheckedChangeListener(this);

        //Airport
        ArrayAdapter<String> adapterAirport = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, AppCommon.getAirports(this));
        adapterAirport.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAirport.setAdapter(adapterAirport);
        spAirport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                // Airport position 1 forces route 0 and positions above 4 force route 1, and both
                // cases lock the route spinner; positions 0 and 2 to 4 let the user choose.
                if(index == 1){
                    spRoute.setEnabled(false);
                    spRoute.setSelection(0);
                }else if(index > 4){
                    spRoute.setEnabled(false);
                    spRoute.setSelection(1);
                }else {
                    spRoute.setEnabled(true);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        //Immigration
        ArrayAdapter<String> adapterImmigration = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, AppCommon.getImmigration(this));
        adapterImmigration.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spImmigration.setAdapter(adapterImmigration);
        //Route
        ArrayAdapter<String> adapterRoute = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, AppCommon.getRoutes(this));
        adapterRoute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRoute.setAdapter(adapterRoute);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.AppSet_swithPush://推播
                // Each toggle changes the topic subscription and also stores the flag that
                // readConfig later uses to restore the switch.
                if(isChecked){
                    FirebaseMessaging.getInstance().subscribeToTopic("News");
                    AppData.setIsSubscribeNews(this,true);
                }else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("News");
                    AppData.setIsSubscribeNews(this,false);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart and on every start, so the widgets show the stored values
        // whenever the screen returns; saveConfig depends on the systemConfig loaded here.
        readConfig();
        super.onStart();
    }

    @Override
    protected void onPause() {
        saveConfig();
        super.onPause();
    }

    private void readConfig(){
        // setChecked fires onCheckedChanged when the stored value differs from the switch's
        // current state, which repeats the subscribe or unsubscribe call.
        swPush.setChecked(AppData.getIsSubscribeNews(this));
        systemConfig = AppData.getSystemConfig(this);
        spAirport.setSelection(systemConfig.dfAirport);
        // Once the airport selection takes effect, its listener may override this route; for
        // example, a stored airport 6 resets the route to 1.
        spRoute.setSelection(systemConfig.dfRoute);
        spImmigration.setSelection(systemConfig.dfImmigration);
    }

    private void saveConfig(){
        systemConfig.dfAirport = spAirport.getSelectedItemPosition();
        // Same rule as the spinner listener: airport 3 keeps the chosen route, airport 1 stores 0,
        // and airport 7 stores 1.
        if(systemConfig.dfAirport == 0  || systemConfig.dfAirport == 2 || systemConfig.dfAirport == 3 || systemConfig.dfAirport == 4){
            systemConfig.dfRoute = spRoute.getSelectedItemPosition();
        }else if(systemConfig.dfAirport == 1){
            systemConfig.dfRoute = 0;
        }else {
            systemConfig.dfRoute = 1;
        }
        systemConfig.dfImmigration = spImmigration.getSelectedItemPosition();
        AppData.setSystemConfig(this,systemConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
