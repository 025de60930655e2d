/*
 * Shows flight records as cards in a RecyclerView and opens a detail screen when a card is tapped.
 * Callers fill the list with updataArrayData or appendArrayData, which both redraw every row, and
 * call setType to choose the mode values sent onward. onCreateViewHolder inflates each card once,
 * and onBindViewHolder refills it from the record at its position, formatting flight number,
 * airport, terminal, status colour and date. A tap serialises the record to JSON with Gson and
 * starts FlightsNowDetailActivity with it.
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

public class FlightsNowArrivalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<FlightInfoBase> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * These stay null until setType is called and are read only when a card is tapped, so a later
     * setType call still reaches the detail screen.
     */
    private App.AirportType showMode = null;
    private App.AirportType toShowMode = null;
    private App.AirportShowType airportShowType = null;

    public FlightsNowArrivalAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
    }

    /**
     * Leaves toShowMode as it was, which is null unless the three-argument overload ran earlier.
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
     * Copies the items into the adapter's own list; a null argument leaves the list empty.
     */
    public void updataArrayData(ArrayList<FlightInfoBase> newArrayData){
        mList.clear();
        if(newArrayData != null){
            mList.addAll(newArrayData);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows, so 20 rows plus 10 gives 30; a null argument makes
     * ArrayList.addAll throw NullPointerException, unlike updataArrayData.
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
     * Returns the last record, or null when the list is empty, so callers must check the result.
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
     * viewType is ignored, so every row uses one card layout; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public ArrivalViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_flights_now_item, viewGroup, false);
        ArrivalViewHolder viewHolder = new ArrivalViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates ArrivalViewHolder; a position
        // past the list end leaves the row unchanged.
        ArrivalViewHolder holder = (ArrivalViewHolder)viewHolder;
        if(mList != null && position < mList.size()){
            //Get Data
            final FlightInfoBase obj = mList.get(position);
            //Airline Logo
            holder.imgLogo.setImageResource(obj.AirlineLogoRes);
            //Airline name
            holder.tvAirlineName.setText(obj.AirlineName);
            // A code-share flight gets a trailing marker, so AB123 shows as "AB123 *".
            holder.tvFlightNumber.setText(obj.FlightNumber + (obj.isCodeShare ? " *" : ""));
            holder.tvFlightDate.setText(obj.FlightDate);
            holder.tvScheduleTime.setText(obj.ScheduleTime);
            //Airport
            String airport = obj.getAirportNameText();
            // The asterisk marks a record with a connection name; the size is chosen from the name
            // without it, so 5 characters give 18 and 6 give 16 scaled pixels.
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
            // The colour is set on every bind, falling back to black, because a recycled row keeps
            // its previous colour; Color.parseColor throws IllegalArgumentException on text it
            // cannot read.
            if(obj.RemarkColor != null){
                holder.tvRemark.setTextColor(Color.parseColor(obj.RemarkColor));
            }else{
                holder.tvRemark.setTextColor(Color.parseColor("#000000"));
            }
            if(obj.RemarkColor != null){
                holder.tvRemark.setTextColor(Color.parseColor(obj.RemarkColor));
            }else{
                holder.tvRemark.setTextColor(Color.parseColor("#000000"));
            }
            //Date
            if(obj.DataDate != null){
                // Shows the record date as month and day, such as 03/07, and hides the view when
                // there is none.
                holder.tvDate.setText(TimeFormat.getTimeFormat(obj.DataDate, "MM/dd"));
                holder.tvDate.setVisibility(View.VISIBLE);
            }else{
                holder.tvDate.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind and captures this row's record, so a recycled
            // card opens the record it now shows.
            holder.cardView.setOnClickListener(v -> {
                //Click Event
                final Intent intent = new Intent(mContext, FlightsNowDetailActivity.class);
                // The record travels as a JSON string under the key FlightInfoBase; the mode enums
                // go in as serializable extras.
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

    public static class ArrivalViewHolder extends RecyclerView.ViewHolder{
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
         * Finds each child view once, so binding does not repeat findViewById.
         */
        public ArrivalViewHolder(View itemView) {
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
