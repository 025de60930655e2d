/*
 * Shows the about screen with an up-enabled toolbar and reports its screen name to analytics once
 * per creation. A card holding the stored server message appears only when that message is
 * non-empty.
 */
package com.prilara.flights.ViewController.View.Other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prilara.flights.Common.AppAnalytics;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.R;

public class AboutAppActivity extends AppCompatActivity {

    //Layout
    private CardView cardServerMsg;
    private TextView tvServerMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_about_app);
        initToolBar();
        initView();
        // Sent after the views are set up, once each time the activity is created.
        AppAnalytics.sendScreenNameTracker(this , "/AboutApp");
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.AboutApp_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView(){
        cardServerMsg = (CardView) findViewById(R.id.AboutApp_cardServerMsg);
        tvServerMsg = (TextView) findViewById(R.id.AboutApp_tvServerMsg);
        //getMSG
        String msg = AppData.getSystemInfoMsg(this);
        // A null or empty message hides the card with GONE, so the card takes no layout space.
        if(msg != null && !msg.equals("")){
            tvServerMsg.setText(msg);
            cardServerMsg.setVisibility(View.VISIBLE);
        }else {
            cardServerMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, including the toolbar's up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
