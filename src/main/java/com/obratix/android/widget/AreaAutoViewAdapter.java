/*
 * Shows countries as plain text rows for a popup, each reading the country's name, two spaces and
 * its area code. The caller fills mList directly, and every adapter method reads it at call time,
 * so row count and contents follow the list as it stands when the list view asks.
 */
package com.obratix.android.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obratix.android.utils.CountryCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the area popup: country name and dialling code.
 */
public class AreaAutoViewAdapter extends BaseAdapter {
    public Context context;
    public List<CountryCodes.Country> mList = new ArrayList<>();

    public AreaAutoViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other convertView is replaced by a new row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 10 dp in pixels for the current display, truncated by the cast: at density 2.75 that is
        // 27.5, giving 27 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        CountryCodes.Country country = mList.get(position);
        row.setText(country.getName() + "  " + country.getAreaCode());
        return row;
    }
}
