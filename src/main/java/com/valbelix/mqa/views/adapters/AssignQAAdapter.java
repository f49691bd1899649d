/*
 * Lists users in a single-choice row layout. The base ArrayAdapter builds and recycles each row,
 * and this class only replaces its text.
 */
package com.valbelix.mqa.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valbelix.mqa.models.User;

import java.util.List;

/**
 * The auditors one can assign an audit to, one checkable row each.
 */
public class AssignQAAdapter extends ArrayAdapter<User> {

    public AssignQAAdapter(Context context, List<User> users) {
        super(context, android.R.layout.simple_list_item_single_choice, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this layout's root is a text view. The text reads "first last
        // (code)", and a null part shows as "null".
        TextView view = (TextView) super.getView(position, convertView, parent);
        User user = getItem(position);
        view.setText(user.getFirstName() + " " + user.getLastName() + " (" + user.getCode() + ")");
        return view;
    }
}
