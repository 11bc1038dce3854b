/*
 * Backs a drop-down of checkboxes for choosing several categories and writes a summary into the
 * TextView passed in. The checked state lives in App_Setting.checkSelectedVal as the strings
 * "true" or "false", at the same index as each label. The running count is read from
 * SessionManager and written back to it on every click. A click toggles one entry, refreshes the
 * summary text, and stores the check list, the count and the summary. With two or more boxes
 * checked, it also rebuilds the comma list of categories in ListOnGoing.multipleCat.
 */
package com.belmeno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belmeno.common.App_Setting;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListOnGoing;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class DropDownListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	/**
	 * Static, so the first checked label is shared by every instance of this adapter.
	 */
	private static String firstSelected = "";
	ArrayList<String> catgy = new ArrayList<String>();

	public void setSelected() {

	}

	public DropDownListAdapter(Context context, ArrayList<String> items,
			TextView tv) {
		try {

			// The labels are copied, so later changes to the caller's list do not reach this
			// adapter.
			mListItems.addAll(items);
			mInflater = LayoutInflater.from(context);
			mSelectedItems = tv;
			this.context = context;

		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}

	}

	public int getCount() {
		return mListItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {

			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_dropdown_listrow,
						null);
				holder = new ViewHolder();
				holder.chkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.chkbox.setText(mListItems.get(position));

			// App_Setting.checkSelectedVal must have at least as many entries as there are labels.
			// A shorter list throws here, and the catch shows the message as a toast.
			if (App_Setting.checkSelectedVal.get(position).equals("true")) {
				holder.chkbox.setChecked(true);
			} else {
				holder.chkbox.setChecked(false);
			}

			holder.chkbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The listener captures this bind's position, and a recycled row gets a new
					// listener on each bind.
					setText(position);
				}

			});
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		return convertView;
	}

	private void setText(int position) {
		try {
			// Both shared outputs are reset first, so multipleCat stays empty unless two or more
			// boxes end up checked.
			App_Setting.checkSelectedCat.clear();
			ListOnGoing.multipleCat = "";
			
		SessionManager session=new SessionManager(context);

		HashMap<String, Integer> SES_selectedCount =   session.getSelectedCount();
		// The stored count is the starting point. With no stored map, it starts at 0.
		Integer selectedCount = 0;
			if(SES_selectedCount!=null)
			{
			selectedCount = SES_selectedCount.get("SelectedCount");
			}

			if (!App_Setting.checkSelectedVal.get(position).equals("true")) {
				App_Setting.checkSelectedVal.set(position, "true");
				
				selectedCount++;
				
			} else {
				App_Setting.checkSelectedVal.set(position, "false");
				
				selectedCount--;
				
			}

			if (selectedCount == 0) {
				mSelectedItems.setText(R.string.select_string);
				// The last box unchecked is kept as well, with the count of 0.
				session.createCheckBox(App_Setting.checkSelectedVal.toString());
				session.createSelectedCount(selectedCount);
				session.createDropDown(mSelectedItems.getText().toString());

			} else if (selectedCount == 1) {
				for (int i = 0; i < App_Setting.checkSelectedVal.size(); i++) {
					if (App_Setting.checkSelectedVal.get(i).equals("true")) {
						firstSelected = mListItems.get(i);
						catgy.add(mListItems.get(i));
						break;
					}
				}

				mSelectedItems.setText(firstSelected);
				setSelected();

				session.createCheckBox(App_Setting.checkSelectedVal.toString());
				session.createSelectedCount(selectedCount);
				session.createDropDown(firstSelected);

			} else if (selectedCount > 1) {
				// Example: with labels A, B and C, and A and C checked, the count is 2, so the
				// summary reads "A & 1 more".
				for (int i = 0; i < App_Setting.checkSelectedVal.size(); i++) {
					if (App_Setting.checkSelectedVal.get(i).equals("true")) {
						firstSelected = mListItems.get(i);
						catgy.add(mListItems.get(i));
						break;
					}
				}

				mSelectedItems.setText(firstSelected + " & "
						+ (selectedCount - 1) + " more");
				setSelected();

				// The category names come from App_Setting.catgoryitems at the checked indexes, so
				// that list must line up with the labels. Each name is followed by a comma, so two
				// picks give "x,y,".
				for (int i = 0; i < App_Setting.checkSelectedVal.size(); i++) {
					if (App_Setting.checkSelectedVal.get(i).equals("true")) {
						App_Setting.checkSelectedCat.add(App_Setting.catgoryitems
								.get(i));
					}
				}
				StringBuilder sb = new StringBuilder();
				for (String s : App_Setting.checkSelectedCat) {
					sb.append(s).append(",");
				}

				ListOnGoing.multipleCat = sb.toString();
				session.createCheckBox(App_Setting.checkSelectedVal.toString());
				session.createSelectedCount(selectedCount);
				session.createDropDown(firstSelected + " & " + (selectedCount - 1)
						+ " more");

			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	private class ViewHolder {
		CheckBox chkbox;
	}

}
