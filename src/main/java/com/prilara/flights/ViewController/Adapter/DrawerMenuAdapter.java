/*
 * Drawer menu adapter for a ListView whose rows are HashMaps keyed by SELECT, ISTITLE, TITLE,
 * IMGID and ITEMS. getView reuses convertView through a tagged ViewHolder, highlights the selected
 * row, shows a section header only on rows flagged as titles, and sets each row's icon and label.
 * Every row has to carry SELECT and ISTITLE as Boolean, IMGID as Integer and ITEMS as String,
 * because the casts and unboxing fail on a missing key or a wrong type.
 */
package com.prilara.flights.ViewController.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.flights.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawerMenuAdapter extends BaseAdapter implements View.OnClickListener {

    Context mContext;
    LayoutInflater mInflater;
    /**
     * Each map is one row, and updataArrayData replaces the whole list by reference.
     */
    ArrayList<HashMap<String, Object>> mData;
    ListView listView;


    public DrawerMenuAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    public void updataArrayData(ArrayList<HashMap<String, Object>> newArrayData) {
        mData = newArrayData;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter draws from, so changes made through it appear after
     * notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, Object>> getArrayData() {
        return mData;
    }
    @Override
    public int getCount() {
        // mData must not be null, since size() is called on it directly.
        return mData.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so row data is reached through
     * getArrayData.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Tags are 1-based: position 0 gets tag 1.
        final int i  = position+ 1;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the layout_ attributes of the row's root element.
            convertView = mInflater.inflate(R.layout.view_drawer_menu_item, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.DrawerMenuItem_tvTitle);
            viewHolder.tvItems = (TextView) convertView.findViewById(R.id.DrawerMenuItem_tvItems);
            viewHolder.imgItems = (ImageView) convertView.findViewById(R.id.DrawerMenuItem_imgItems);
            viewHolder.layItem = (LinearLayout) convertView.findViewById(R.id.DrawerMenuItem_layItemMain);
            viewHolder.layTitle = (LinearLayout) convertView.findViewById(R.id.DrawerMenuAdapter_lay_Title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background is set in both branches, so a recycled row cannot keep another row's
        // highlight.
        if ((Boolean)(mData.get(position).get("SELECT"))) {
            viewHolder.layItem.setBackgroundColor(Color.parseColor("#616161"));
        } else {
            viewHolder.layItem.setBackgroundColor(Color.TRANSPARENT);
        }
        // Only the header's visibility is reset on rows that are not titles; tvTitle keeps
        // whatever text it had.
        if ((Boolean) (mData.get(position).get("ISTITLE"))) {
            viewHolder.layTitle.setVisibility(View.VISIBLE);
            viewHolder.layTitle.setOnClickListener(this);
            viewHolder.tvTitle.setText((String) mData.get(position).get("TITLE"));
        } else {
            viewHolder.layTitle.setVisibility(View.GONE);
        }

        viewHolder.imgItems.setImageResource((Integer) (mData.get(position).get("IMGID")));
        viewHolder.tvItems.setText((String) (mData.get(position).get("ITEMS")));
        // Only the row whose label is exactly 台灣匯率通 gets its own colour, and every other row is
        // reset to black so reused views do not carry that colour over.
        if (mData.get(position).get("ITEMS").equals("台灣匯率通")) {
            viewHolder.tvItems.setTextColor(Color.parseColor("#312EFF"));
        } else {
            viewHolder.tvItems.setTextColor(Color.BLACK);
        }
        // Both text views carry the 1-based index as an Integer tag.
        viewHolder.tvTitle.setTag(i);
        viewHolder.tvItems.setTag(i);
        return convertView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Holds one row's views and is stored as the row's tag, so reused rows skip findViewById.
     */
    static class ViewHolder {
        public TextView tvTitle;
        public TextView tvItems;
        public ImageView imgItems;
        public LinearLayout layItem;
        public LinearLayout layTitle;
    }
}
