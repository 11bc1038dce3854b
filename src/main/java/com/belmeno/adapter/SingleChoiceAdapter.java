/*
 * Shows category names with check boxes whose state follows the selection held by the current tab
 * page. getView picks one of three helpers by the static page name. Each helper reads that page's
 * static "check all" flag, then updates this adapter's per-row flags and the page's static lists
 * of selected titles and ids. Each helper also installs a check-box listener that records
 * single-row toggles in the same lists. Tapping the row itself stores its position as the selected
 * index and saves it through SessionManager.
 */
package com.belmeno.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListExpaire;
import com.belmeno.tabsswipe.ListOnGoing;
import com.belmeno.tabsswipe.ListUpComing;
import com.belmeno.tabsswipe.SwipeViewPagerAdapter;

import java.util.ArrayList;

public class SingleChoiceAdapter  extends BaseAdapter {


    public Activity _activity;
    public LayoutInflater inflater;
    /**
     * title and id are parallel, so id[position] is the category id of title[position].
     */
    public String[] title, description,id;
    View view;
    /**
     * Static, so every instance shares it; each constructor overwrites it from the CategoryId
     * argument.
     */
    public static int mSelectedVariation;
    /**
     * Holds one flag per row, indexed by position. The constructor fixes its size at title.length,
     * so every position passed to set or get must be below that.
     */
    private ArrayList<Boolean> itemChecked = new ArrayList<Boolean>();

    public SingleChoiceAdapter(Activity activity, String[] Sortby, String CategoryId, String[] categoryids) {
        _activity = activity;
        title = Sortby;
        id=categoryids;
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Integer.parseInt throws NumberFormatException for a non-numeric CategoryId, so the
        // adapter cannot be built without a numeric id.
        mSelectedVariation=  Integer.parseInt(CategoryId);

        // This must come after title is assigned, because getCount reads title.length. With three
        // titles the list becomes [false, false, false].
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
            // A recycled row is reused, so the helper below replaces its old check-box listener
            // instead of adding a second one.
            view = convertView;

            if (view == null) {
                view = ((LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.adapter_single_choice_listrow, null);
            }
            final TextView name = (TextView) view.findViewById(R.id.name);
            final CheckBox radio = (CheckBox) view.findViewById(R.id.radio);

            name.setText(title[position]);

            // The static page name is compared with equals, so it must be non-null. If it matches
            // none of the three names, itemChecked keeps whatever value this position held before.
            if (SwipeViewPagerAdapter.Pagename.equals("ListOnGoing")) {

                ListitemDetailsOngoing(ListOnGoing.CheckedAll, position, radio);

            } else if (SwipeViewPagerAdapter.Pagename.equals("ListUpComing")) {

                ListitemDetailsUpcoming(ListUpComing.CheckedAll, position, radio);

            } else if (SwipeViewPagerAdapter.Pagename.equals("ListExpired")) {

                ListitemDetailsExpired(ListExpaire.CheckedAll, position, radio);

            }


            // Applied after the helper has updated itemChecked, so the box shows the state just
            // derived from the page's flag.
            radio.setChecked(itemChecked.get(position));


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Row taps persist the index as a string, so position 2 is saved as "2".
                    // notifyDataSetChanged then re-runs getView for the visible rows.
                    mSelectedVariation = position;
                    SessionManager sessionsortbyname = new SessionManager(_activity);
                    sessionsortbyname.createsortbySession(String.valueOf(mSelectedVariation));

                    notifyDataSetChanged();
                }
            });


        } catch (Exception e) {
            // Any exception while binding is printed, and the possibly half-bound view is still
            // returned.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Three cases follow the page's flag. "true" checks this row and adds its title and id if
     * absent. "false" unchecks the row and removes both. "" with a non-empty title list checks the
     * row only if its title is already selected. The first test reads the parameter and the later
     * ones read the static field, which getView passed in as the same value.
     */
    private void ListitemDetailsOngoing(final String CheckedAll, final int position, final CheckBox radio) {

        if (CheckedAll.equals("true")) {

            ListOnGoing.chkAll.setChecked(true);

            itemChecked.set(position, true); // selects the current item

            // These contains checks keep the title and id from being added again each time the row
            // is rebound while the flag is "true".
            if (!ListOnGoing.checkSelectedCat.contains(title[position])) {
                ListOnGoing.checkSelectedCat.add(title[position]);
            }
            if (!ListOnGoing.categoryids.contains(id[position])) {
                ListOnGoing.categoryids.add(id[position]);
            }
        } else if (ListOnGoing.CheckedAll.equals("false")) {

            ListOnGoing.chkAll.setChecked(false);

            itemChecked.set(position, false); // deselects the current item

            // Under "false", each bound row drops its own title and id, so only rows that actually
            // get bound leave the selection.
            ListOnGoing.checkSelectedCat.remove(title[position]);

            ListOnGoing.categoryids.remove(id[position]);

        } else if (ListOnGoing.CheckedAll.equals("") && ListOnGoing.checkSelectedCat.size() != 0) {
            // In this case a row is only ever checked, never unchecked, so a flag that is already
            // false stays false.
            if (ListOnGoing.checkSelectedCat.contains(title[position])) {
                itemChecked.set(position, true); // selects the current item
            }
        }

        radio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (radio.isChecked()) {

                    // Both branches clear the page's flag to "" and uncheck its master box, so
                    // later binds fall into the third case and follow the title list.
                    ListOnGoing.CheckedAll = "";

                    ListOnGoing.chkAll.setChecked(false);

                    itemChecked.set(position, true); // selects the current item

                    ListOnGoing.checkSelectedCat.add(title[position]);

                    if (!ListOnGoing.categoryids.contains(id[position])) {
                        ListOnGoing.categoryids.add(id[position]);
                    }

                } else {

                    ListOnGoing.CheckedAll = "";
                    ListOnGoing.chkAll.setChecked(false);
                    itemChecked.set(position, false); // deselects the current item
                    // The title and id are removed together, and only when the title is selected,
                    // so the two lists shrink in step.
                    if (ListOnGoing.checkSelectedCat.contains(title[position])) {
                        ListOnGoing.checkSelectedCat.remove(title[position]);
                        ListOnGoing.categoryids.remove(id[position]);
                    }

                }
            }
        });


    }

    /**
     * Applies the same three cases and check-box listener as ListitemDetailsOngoing to the
     * ListUpComing page's flag, master box, title list and id list.
     */
    private void ListitemDetailsUpcoming(final String CheckedAll, final int position, final CheckBox radio) {

        if (CheckedAll.equals("true")) {

            ListUpComing.chkAll.setChecked(true);
            itemChecked.set(position, true); // selects the current item

            if (!ListUpComing.checkSelectedCat.contains(title[position])) {
                ListUpComing.checkSelectedCat.add(title[position]);
            }
            if (!ListUpComing.categoryids.contains(id[position])) {
                ListUpComing.categoryids.add(id[position]);
            }

        } else if (ListUpComing.CheckedAll.equals("false")) {

            ListUpComing.chkAll.setChecked(false);
            itemChecked.set(position, false); // deselects the current item
            ListUpComing.checkSelectedCat.remove(title[position]);
            ListUpComing.categoryids.remove(id[position]);

        } else if (ListUpComing.CheckedAll.equals("") && ListUpComing.checkSelectedCat.size() != 0) {
            if (ListUpComing.checkSelectedCat.contains(title[position])) {
                itemChecked.set(position, true); // selects the current item
            }
        }

        radio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (radio.isChecked()) {

                    ListUpComing.CheckedAll = "";
                    ListUpComing.chkAll.setChecked(false);
                    itemChecked.set(position, true); // selects the current item
                    ListUpComing.checkSelectedCat.add(title[position]);

                    if (!ListUpComing.categoryids.contains(id[position])) {
                        ListUpComing.categoryids.add(id[position]);
                    }

                } else {

                    ListUpComing.CheckedAll = "";
                    ListUpComing.chkAll.setChecked(false);
                    itemChecked.set(position, false); // deselects the current item
                    if (ListUpComing.checkSelectedCat.contains(title[position])) {
                        ListUpComing.checkSelectedCat.remove(title[position]);
                        ListUpComing.categoryids.remove(id[position]);
                    }

                }
            }
        });


    }

    /**
     * Applies the same logic to the ListExpaire page, which getView selects when the page name is
     * "ListExpired".
     */
    private void ListitemDetailsExpired(final String CheckedAll, final int position, final CheckBox radio) {

        if (CheckedAll.equals("true")) {

            ListExpaire.chkAll.setChecked(true);

            itemChecked.set(position, true); // selects the current item

            if (!ListExpaire.checkSelectedCat.contains(title[position])) {
                ListExpaire.checkSelectedCat.add(title[position]);
            }
            if (!ListExpaire.categoryids.contains(id[position])) {
                ListExpaire.categoryids.add(id[position]);
            }

        } else if (ListExpaire.CheckedAll.equals("false")) {

            ListExpaire.chkAll.setChecked(false);
            itemChecked.set(position, false); // deselects the current item
            ListExpaire.checkSelectedCat.remove(title[position]);
            ListExpaire.categoryids.remove(id[position]);

        } else if (ListExpaire.CheckedAll.equals("") && ListExpaire.checkSelectedCat.size() != 0) {
            if (ListExpaire.checkSelectedCat.contains(title[position])) {
                itemChecked.set(position, true); // selects the current item
            }
        }

        radio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (radio.isChecked()) {

                    ListExpaire.CheckedAll = "";
                    ListExpaire.chkAll.setChecked(false);
                    itemChecked.set(position, true); // selects the current item
                    ListExpaire.checkSelectedCat.add(title[position]);

                    if (!ListExpaire.categoryids.contains(id[position])) {
                        ListExpaire.categoryids.add(id[position]);
                    }

                } else {

                    ListExpaire.CheckedAll = "";
                    ListExpaire.chkAll.setChecked(false);
                    itemChecked.set(position, false); // deselects the current item
                    if (ListExpaire.checkSelectedCat.contains(title[position])) {
                        ListExpaire.checkSelectedCat.remove(title[position]);
                        ListExpaire.categoryids.remove(id[position]);
                    }

                }
            }
        });


    }

}
