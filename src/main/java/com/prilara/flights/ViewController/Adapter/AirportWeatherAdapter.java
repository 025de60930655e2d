/*
 * Shows one weather card per airport in a RecyclerView and starts AirportWeatherDetailActivity
 * with the tapped entry. updataArrayData replaces the whole list and rebinds it. Each bind writes
 * the airport name, then fills the weather readings through AirportVisibilityCommon, or "--"
 * placeholders when the entry has no Weathers record. The icon comes from weatherType, so
 * setWeatherType must already have run on each entry for the icon to match the text.
 */
package com.prilara.flights.ViewController.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilara.flights.Common.AirportVisibilityCommon;
import com.prilara.flights.Common.App;
import com.prilara.flights.Model.Other.AirportWeatherInfo;
import com.prilara.flights.R;
import com.prilara.flights.ViewController.View.Airport.AirportWeatherDetailActivity;

import java.util.ArrayList;

public class AirportWeatherAdapter extends RecyclerView.Adapter<AirportWeatherAdapter.AirportWeatherViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<AirportWeatherInfo> mList;

    public AirportWeatherAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    /**
     * Keeps the list by reference; a null list is accepted and shows no cards.
     */
    public void updataArrayData(ArrayList<AirportWeatherInfo> newArrayData) {
        mList = newArrayData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public AirportWeatherViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_airport_weather_item, viewGroup, false);
        AirportWeatherViewHolder viewHolder = new AirportWeatherViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AirportWeatherViewHolder holder, int i) {
        if (mList != null && i<mList.size()) {
            AirportWeatherInfo obj = mList.get(i);
            // The name is looked up in App.AirportName by the enum ordinal, so that array has to
            // follow the order of App.AirportType.
            holder.tvAirport.setText(mContext.getString(App.AirportName[obj.Airport.ordinal()]));
            if (obj != null && obj.Weathers != null) {
                AirportVisibilityCommon.setWeatherImgView(obj.weatherType, holder.imgWeather);
                // Takes the whole entry, which carries the AirportVisibility fields as well as
                // Weathers.
                AirportVisibilityCommon.setVisibilityTextView(obj, holder.tvVisibility);
                holder.tvWeather.setText(obj.Weathers.Weather);
                holder.tvTemperature.setText(obj.Weathers.Temperature + "℃");
                holder.tvCeiling.setText(obj.Weathers.Ceiling);
                holder.tvTime.setText(obj.Weathers.Time);
            } else {
                // A recycled card would keep another airport's icon and visibility mark.
                AirportVisibilityCommon.setWeatherImgView(null, holder.imgWeather);
                // The placeholder is drawn in a fixed grey colour.
                holder.tvVisibility.setTextColor(Color.parseColor("#444444"));
                holder.tvWeather.setText("--");
                holder.tvVisibility.setText("--");
                holder.tvTemperature.setText("--");
                holder.tvCeiling.setText("--");
                holder.tvTime.setText("--");
            }

            // Sends the whole entry, including weatherType and a possibly null Weathers, as Gson
            // JSON under the key "Info", so renaming fields in AirportWeatherInfo or its parent
            // classes changes that payload.
            holder.cardView.setOnClickListener(view ->{
                Intent intent = new Intent(mContext, AirportWeatherDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Info",new Gson().toJson(obj));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
        } else {
            // Clears the listener left from an earlier bind when the position falls outside the
            // list, so the card cannot start a detail screen for a stale entry.
            holder.cardView.setOnClickListener(null);
        }
    }

    /**
     * Child views are looked up once, when the holder is created.
     */
    public static class AirportWeatherViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;

        public ImageView imgWeather;

        public TextView tvAirport;

        public TextView tvWeather;

        public TextView tvVisibility;

        public TextView tvTemperature;

        public TextView tvCeiling;

        public TextView tvTime;

        public AirportWeatherViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.AirportWeatherItem_cardView);
            imgWeather = (ImageView)itemView.findViewById(R.id.AirportWeatherItem_imgWeather);
            tvAirport = (TextView)itemView.findViewById(R.id.AirportWeatherItem_tvAirport);
            tvWeather = (TextView)itemView.findViewById(R.id.AirportWeatherItem_tvWeather);
            tvVisibility = (TextView)itemView.findViewById(R.id.AirportWeatherItem_tvVisibility);
            tvTemperature = (TextView)itemView.findViewById(R.id.AirportWeatherItem_tvTemperature);
            tvCeiling = (TextView)itemView.findViewById(R.id.AirportWeatherItem_tvCeiling);
            tvTime = (TextView)itemView.findViewById(R.id.AirportWeatherItem_tvTime);
        }
    }
}
