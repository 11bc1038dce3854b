/*
 * Shows sort options as a single-choice list. Each row's radio button is checked only when its
 * position equals the static selected index. Tapping a row makes it the selection, saves the index
 * through SessionManager and redraws the list so the previous choice unchecks.
 */
package com.belmeno.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;

import java.util.ArrayList;

public class SortListAdapter extends BaseAdapter {


    public Activity _activity;
    public LayoutInflater inflater;
    public String[] title, description;
    View view;
    /**
     * This static field is separate from SingleChoiceAdapter's field of the same name. It is set
     * from the parsed CategoryId in the constructor and from row taps.
     */
    public static int mSelectedVariation;
    private ArrayList<Boolean> itemChecked = new ArrayList<Boolean>();

public SortListAdapter(Activity activity,String[] Sortby,String CategoryId) {
        _activity = activity;
        title = Sortby;
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Integer.parseInt throws NumberFormatException for a non-numeric CategoryId. An index
        // outside 0 to count-1 leaves every radio unchecked.
        mSelectedVariation=  Integer.parseInt(CategoryId);

        for (int i = 0; i < getCount(); i++) {
            itemChecked.add(i, false); // initializes all items value with false
        }
        }

public int getCount() {

        return title.length;
        }

public Object getItem(int position) {

        return title[position];
        }

public long getItemId(int position) {

        return position;
        }

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
        try {
        view = convertView;

        if (view == null) {
        view = ((LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.user_single_choice_sortlist, null);
        }
final TextView name = (TextView) view.findViewById(R.id.name);
final RadioButton radio = (RadioButton) view.findViewById(R.id.radio);

        name.setText(title[position]);


        // Both branches are needed because recycled rows keep their earlier check state. For
        // example, with selection 1, a reused row shown at position 3 must be cleared.
        if (position == mSelectedVariation) {
        radio.setChecked(true);
        }else{
        radio.setChecked(false);
        }

        view.setOnClickListener(new View.OnClickListener() {

@Override
public void onClick(View v) {

        mSelectedVariation = position;
SessionManager sessionsortbyname = new SessionManager(_activity);
        sessionsortbyname.createsortbySession(String.valueOf(mSelectedVariation));

        // Redraws the visible rows so only the newly tapped position shows as checked.
        notifyDataSetChanged();
        }
        });


        } catch (Exception e) {
        e.printStackTrace();
        }
        return view;
        }

}
