/*
 * Shows airline entries as cards in a RecyclerView and starts AirportInfoDetailActivity for a
 * tapped card. updataArrayData swaps in the whole list together with the airport type and triggers
 * a full rebind. onBindViewHolder fills each card and hides the location row and the booking,
 * service and fax views whose values are null. The airport type is shared by every card, and a tap
 * does nothing until it has been set.
 */
package com.prilara.flights.ViewController.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilara.flights.Common.App;
import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.R;
import com.prilara.flights.ViewController.View.Airport.AirportInfoDetailActivity;

import java.util.ArrayList;

public class AirportInfoAdapter extends RecyclerView.Adapter<AirportInfoAdapter.AirportInfoViewHolder>{

    private Context mContext;
    private ArrayList<AirlineInfoBase> mList;
    /**
     * Stays null until updataArrayData runs, and card taps are ignored while it is null.
     */
    private App.AirportType mType;

    public AirportInfoAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference, so later edits to it appear only after another notify
     * call. A null list is accepted and shows no cards, since getItemCount treats it as empty.
     */
    public void updataArrayData(App.AirportType type, ArrayList<AirlineInfoBase> newArrayData) {
        mType = type;
        mList = newArrayData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public AirportInfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_airport_info_item, viewGroup, false);
        AirportInfoViewHolder viewHolder = new AirportInfoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AirportInfoViewHolder holder, int i) {
        // A position outside the current list leaves the holder as it was.
        if (mList != null && i<mList.size()) {
            AirlineInfoBase obj = mList.get(i);
            holder.imgLogo.setImageResource(obj.LogoRes);
            holder.tvAirline.setText(obj.AirlineName);
            if (obj.Location != null) {
                holder.tvLocation.setText(obj.Location);
                holder.layLocation.setVisibility(View.VISIBLE);
            } else {
                holder.layLocation.setVisibility(View.GONE);
            }
            // The phone icon shows when at least one of the three numbers is present, and each
            // number's own view is then shown or hidden separately.
            if (obj.BookingNum != null || obj.ServiceNum != null || obj.FaxNum != null) {
                holder.imgPhone.setVisibility(View.VISIBLE);
            } else {
                holder.imgPhone.setVisibility(View.GONE);
            }
            holder.tvBooking.setVisibility(obj.BookingNum != null ? View.VISIBLE : View.GONE);
            holder.tvService.setVisibility(obj.ServiceNum != null ? View.VISIBLE : View.GONE);
            holder.tvFax.setVisibility(obj.FaxNum != null ? View.VISIBLE : View.GONE);

            // The listener captures obj from this bind, and a rebind of a recycled card replaces
            // it, so a tap opens the entry the card currently shows.
            holder.cardView.setOnClickListener(v ->{
                if (mType != null) {
                    Intent intent = new Intent(mContext, AirportInfoDetailActivity.class);
                    // The detail screen receives the airport type as its ordinal and the entry as
                    // Gson JSON, so reordering App.AirportType or renaming AirlineInfoBase fields
                    // changes what it reads.
                    intent.putExtra("TYPE", mType.ordinal());
                    intent.putExtra("AirlineInfo",new Gson().toJson(obj));
                    mContext.startActivity(intent);

                }
            });
        }
    }

    /**
     * Caches the card's child views once per inflated layout, so binding needs no lookups.
     */
    public static class AirportInfoViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;

        public LinearLayout layLocation;

        public ImageView imgLogo;

        public ImageView imgPhone;

        public TextView tvAirline;

        public TextView tvLocation;

        public TextView tvBooking;

        public TextView tvService;

        public TextView tvFax;

        public AirportInfoViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView)itemView.findViewById(R.id.AirportInfoItem_cardView);
            layLocation = (LinearLayout)itemView.findViewById(R.id.AirportInfoItem_layLocation);
            imgLogo = (ImageView)itemView.findViewById(R.id.AirportInfoItem_imgLogo);
            imgPhone = (ImageView)itemView.findViewById(R.id.AirportInfoItem_imgPhone);
            tvAirline = (TextView)itemView.findViewById(R.id.AirportInfoItem_tvAirline);
            tvLocation = (TextView)itemView.findViewById(R.id.AirportInfoItem_tvLocation);
            tvBooking = (TextView)itemView.findViewById(R.id.AirportInfoItem_tvBooking);
            tvService = (TextView)itemView.findViewById(R.id.AirportInfoItem_tvService);
            tvFax = (TextView)itemView.findViewById(R.id.AirportInfoItem_tvFax);
        }
    }
}
