/*
 * Dialog holding a single-choice list; setData fills it with strings, checks one row and sends row
 * clicks to the given listener.
 */
package com.lorretec;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public class ListSelectDialog extends Dialog {

    public ListSelectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_list_select);
    }

    public void setData(AdapterView.OnItemClickListener listener, Object unused, List<String> items, int selected) {
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Checking after the adapter is set marks the row at index selected, so a stored 2 opens
        // with the third row ticked.
        list.setItemChecked(selected, true);
        list.setOnItemClickListener(listener);
    }
}
