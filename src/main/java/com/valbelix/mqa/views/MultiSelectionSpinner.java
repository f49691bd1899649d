/*
 * items and selected are parallel arrays. setItems replaces both and clears every choice. The
 * dialog opened by performClick edits selected in place through onClick, and OK redraws the single
 * adapter row and tells the listener. The spinner's adapter only ever holds that one joined
 * string.
 */
package com.valbelix.mqa.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A spinner whose tap opens a list of check boxes, so several items can be chosen; it shows the
 * chosen items joined by ", ", which is also the form it takes back through setSelection.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private static final String SEPARATOR = ", ";
    /**
     * selected[i] tells whether items[i] is chosen, so the two arrays must keep the same length,
     * which setItems ensures.
     */
    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];
    private final ArrayAdapter<String> adapter;
    private OnMultipleItemsSelectedListener listener;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items.toArray(new String[0]);
        // Replacing the items drops every earlier choice, so setSelection must come after
        // setItems.
        selected = new boolean[this.items.length];
        showSelection();
    }

    /**
     * Chooses the items named in text, as getSelectedItemsString gives it.
     */
    public void setSelection(String text) {
        // split takes a regex, but ", " holds no special characters, so it splits literally. "Red,
        // Blue" selects Red and Blue, names not in items are ignored, and an item whose name
        // contains ", " can never match.
        List<String> chosen = Arrays.asList(text.split(SEPARATOR));
        for (int i = 0; i < items.length; i++) {
            selected[i] = chosen.contains(items[i]);
        }
        showSelection();
    }

    public String getSelectedItemsString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                text.append(text.length() > 0 ? SEPARATOR : "").append(items[i]);
            }
        }
        return text.toString();
    }

    @Override
    public boolean performClick() {
        // The dialog gets the selected array itself, so each tick is written into it through
        // onClick as it happens, before OK is pressed.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSelection();
                        if (listener != null) {
                            List<Integer> indices = new ArrayList<Integer>();
                            List<String> strings = new ArrayList<String>();
                            // Indices and strings are collected in item order, so the two lists
                            // line up: for items A, B and C with A and C ticked, the listener gets
                            // [0, 2] and then [A, C].
                            for (int i = 0; i < items.length; i++) {
                                if (selected[i]) {
                                    indices.add(i);
                                    strings.add(items[i]);
                                }
                            }
                            listener.selectedIndices(indices);
                            listener.selectedStrings(strings);
                        }
                    }
                })
                .show();
        // Returning true consumes the tap, so the spinner's own dropdown never opens.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
    }

    private void showSelection() {
        // Clearing first keeps the adapter at exactly one row, the joined text, which is empty
        // when nothing is chosen.
        adapter.clear();
        adapter.add(getSelectedItemsString());
    }
}
