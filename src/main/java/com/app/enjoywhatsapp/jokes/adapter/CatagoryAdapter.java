/*
 * Adapts a list of Help categories for the main list and shows only each category's name in its
 * row.
 */
package com.app.enjoywhatsapp.jokes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.enjoywhatsapp.jokes.database.Help;

import java.util.ArrayList;

public class CatagoryAdapter extends ArrayAdapter<Help> {
    public CatagoryAdapter(Context context, int resource, ArrayList<Help> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // list_item is a single TextView that shows the category's name.
        TextView name = (TextView) super.getView(position, convertView, parent);
        // super.getView fills the row with the item's toString() and reuses convertView when one
        // is given, so only the text has to be written over here.
        name.setText(getItem(position).getname());
        return name;
    }
}
