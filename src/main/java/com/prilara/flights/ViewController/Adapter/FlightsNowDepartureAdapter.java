/*
 * Lists flight records as tappable cards in a RecyclerView and opens FlightsNowDetailActivity for
 * the tapped one. Data enters through updataArrayData, which replaces all rows, or
 * appendArrayData, which adds rows at the end; both redraw the whole list. onBindViewHolder fills
 * a recycled card from its record, and the card's click handler sends that record as Gson JSON
 * together with the mode values that setType stored.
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
import com.prilara.flights.Common.App;
import com.prilara.flights.Model.FlightsNow.FlightInfoBase;
import com.prilara.flights.R;
import com.prilara.flights.Util.TimeFormat;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowDetailActivity;

import java.util.ArrayList;

public class FlightsNowDepartureAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FlightInfoBase> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Mode values forwarded to the detail screen; they are null until setType runs and are read at
     * tap time, not bind time.
     */
    private App.AirportType showMode = null;
    private App.AirportType toShowMode = null;
    private App.AirportShowType airportShowType = null;

    public FlightsNowDepartureAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    /**
     * Sets only the first and last values; toShowMode keeps any earlier value or stays null.
     */
    public void setType(App.AirportType mode, App.AirportShowType type){
        this.showMode = mode;
        this.airportShowType = type;
    }
    public void setType(App.AirportType mode, App.AirportType toShowMode, App.AirportShowType type){
        this.showMode = mode;
        this.toShowMode = toShowMode;
        this.airportShowType = type;
    }

    /**
     * Clearing first means a null argument yields an empty list; the caller's list is copied, not
     * kept.
     */
    public void updataArrayData(ArrayList<FlightInfoBase> newArrayData){
        mList.clear();
        if(newArrayData != null) {
            mList.addAll(newArrayData);
        }
        notifyDataSetChanged();
    }

    /**
     * Grows the list, so 15 rows plus 5 gives 20; passing null makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void appendArrayData(ArrayList<FlightInfoBase> newArrayData){
        if(mList != null){
            mList.addAll(newArrayData);
        }else{
            mList = newArrayData;
        }
        notifyDataSetChanged();
    }

    /**
     * Gives the final record, or null for an empty list.
     */
    public FlightInfoBase getLateData(){
        if(mList != null && mList.size() > 0){
            return mList.get(mList.size() - 1);
        }else{
            return null;
        }
    }

    public int getItemCount(){
        return mList != null ? mList.size() : 0;
    }

    /**
     * Every row shares one layout whatever the viewType; RecyclerView attaches the inflated view
     * itself, hence attachToRoot false.
     */
    @Override
    public DepartureViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_flights_now_item, viewGroup, false);
        DepartureViewHolder viewHolder = new DepartureViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast is valid because onCreateViewHolder only returns DepartureViewHolder; positions
        // beyond the list leave the row as it was.
        DepartureViewHolder holder = (DepartureViewHolder)viewholder;
        if(mList != null && position < mList.size()){
            //Get Data
            final FlightInfoBase obj = mList.get(position);
            //Airline Logo
            holder.imgLogo.setImageResource(obj.AirlineLogoRes);
            //Airline name
            holder.tvAirlineName.setText(obj.AirlineName);
            // Code-share flights end with " *", for example "XY45 *".
            holder.tvFlightNumber.setText(obj.FlightNumber + (obj.isCodeShare ? " *" : ""));
            holder.tvFlightDate.setText(obj.FlightDate);
            holder.tvScheduleTime.setText(obj.ScheduleTime);
            //Airport
            String airport = obj.getAirportNameText();
            // A connection name adds "*"; the font size uses the length before that mark, so a
            // 4-letter name gets 18 and a 9-letter name gets 16 scaled pixels.
            holder.tvAirport.setText(airport +
                    (obj.ConnectionName != null ? "*" : ""));
            holder.tvAirport.setTextSize(airport.length() > 5 ? 16 : 18);
            //Terminal
            if(obj.AirportType.equals("AT03") && obj.Terminal != null){
                if(obj.Terminal.equals("1")){
                    holder.tvTerminal.setText(mContext.getString(R.string.text_terminal_1));
                    holder.tvTerminal.setVisibility(View.VISIBLE);
                }else if(obj.Terminal.equals("2")){
                    holder.tvTerminal.setText(mContext.getString(R.string.text_terminal_2));
                    holder.tvTerminal.setVisibility(View.VISIBLE);
                }else{
                    holder.tvTerminal.setVisibility(View.GONE);
                }
            }else{
                holder.tvTerminal.setVisibility(View.GONE);
            }
            //Status
            holder.tvRemark.setText(obj.Remark);
            // Every bind sets the colour, with black when none is given, because a recycled card
            // keeps its last colour; an unreadable colour string makes Color.parseColor throw
            // IllegalArgumentException.
            if(obj.RemarkColor != null){
                holder.tvRemark.setTextColor(Color.parseColor(obj.RemarkColor));
            }else{
                holder.tvRemark.setTextColor(Color.parseColor("#000000"));
            }
            //Date
            if(obj.DataDate != null){
                holder.tvDate.setText(TimeFormat.getTimeFormat(obj.DataDate, "MM/dd"));
                holder.tvDate.setVisibility(View.VISIBLE);
            }else{
                holder.tvDate.setVisibility(View.GONE);
            }

            // Setting the listener again on each bind ties the card to its current record rather
            // than one bound earlier.
            holder.cardView.setOnClickListener(v -> {
                //Click Event
                final Intent intent = new Intent(mContext, FlightsNowDetailActivity.class);
                // Gson turns the record into a JSON string for the extra named FlightInfoBase.
                intent.putExtra("FlightInfoBase", (new Gson()).toJson(obj));
                final Bundle bundle = new Bundle();
                bundle.putSerializable("AirportType", showMode);
                bundle.putSerializable("ToShowMode", toShowMode);
                bundle.putSerializable("AirportShowType", airportShowType);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
        }
    }

    public static class DepartureViewHolder extends RecyclerView.ViewHolder{
        public CardView cardView;
        public ImageView imgLogo;
        public TextView tvAirlineName;
        public TextView tvFlightNumber;
        public TextView tvFlightDate;
        public TextView tvScheduleTime;
        public TextView tvAirport;
        public TextView tvRemark;
        public TextView tvTerminal;
        public TextView tvDate;

        /**
         * Caches the card's child views once, so each bind reuses them.
         */
        public DepartureViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.FlightsNowItem_cardView);
            imgLogo = (ImageView) itemView.findViewById(R.id.FlightsNowItem_imgLogo);
            tvAirlineName = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvAirlineName);
            tvFlightNumber = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvFlightNumber);
            tvFlightDate = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvFlightDate);
            tvScheduleTime = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvScheduleTime);
            tvAirport = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvAirport);
            tvRemark = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvRemark);
            tvTerminal = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvTerminal);
            tvDate = (TextView) itemView.findViewById(R.id.FlightsNowItem_tvDate);
        }
    }
}
