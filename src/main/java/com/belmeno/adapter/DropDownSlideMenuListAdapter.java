/*
 * Backs the slide menu's checkboxes for choosing several categories and keeps a summary in the
 * TextView passed in. The checked state lives in App_Setting.checkSlideMenuSelectedVal as "true"
 * or "false" strings indexed like the labels. The count lives in App_Setting.selectedSlideCount.
 * Both are static, so they are shared across instances. A click toggles one entry, updates the
 * summary, stores the list, the count and the summary through SessionManager's slide-menu entries,
 * and then asks the hosting LoadActivity to rebuild the slide menu. It writes the same
 * App_Setting.checkSelectedCat and ListOnGoing.multipleCat as the other drop-down adapter, so
 * whichever adapter is clicked last sets them.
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
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.tabsswipe.ListOnGoing;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class DropDownSlideMenuListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;
	private static String firstSelected = "";
	/**
	 * Set in getView, so it exists before any click reaches setText, because the click listener is
	 * only attached there.
	 */
	private SessionManager session;
	ArrayList<String> catgy = new ArrayList<String>();

	public void setSelected() {

	}

	public DropDownSlideMenuListAdapter(Context context,
			ArrayList<String> items, TextView DropDownTextView) {
		try {

			mListItems.addAll(items);
			mInflater = LayoutInflater.from(context);
			mSelectedItems = DropDownTextView;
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
				convertView = mInflater.inflate(
						R.layout.adapter_dropdown_listrow, null);
				holder = new ViewHolder();
				holder.chkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.chkbox.setText(mListItems.get(position));

			if (App_Setting.checkSlideMenuSelectedVal.get(position).equals(
					"true")) {
				holder.chkbox.setChecked(true);
			} else {
				holder.chkbox.setChecked(false);
			}
			// A new SessionManager is made on each bind and replaces the previous one.
			session = new SessionManager(context);

			holder.chkbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// setText runs before the menu is rebuilt, so the rebuild sees the new state.
					// The context must be a LoadActivity, because it is cast at click time,
					// outside the try in getView.
					setText(position);
					((LoadActivity) context).CreateSlideMenu();
				}

			});
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		return convertView;
	}

	private class ViewHolder {
		CheckBox chkbox;
	}

	private void setText(int position) {
		try {
			// The shared category list and multipleCat are reset before counting, so they stay
			// empty unless two or more boxes end up checked.
			App_Setting.checkSelectedCat.clear();
			ListOnGoing.multipleCat = "";

			if (!App_Setting.checkSlideMenuSelectedVal.get(position).equals("true")) {
				App_Setting.checkSlideMenuSelectedVal.set(position, "true");
				// Unlike the other drop-down, the count is kept in a static field and is not read
				// back from the session here.
				App_Setting.selectedSlideCount++;
			} else {
				App_Setting.checkSlideMenuSelectedVal.set(position, "false");
				App_Setting.selectedSlideCount--;
			}

			if (App_Setting.selectedSlideCount == 0) {
				mSelectedItems.setText(R.string.select_string);
				// The last box unchecked is kept as well, so the rebuilt menu leaves it out.
				session.CreateSlideMenuCheckBoxVal(App_Setting.checkSlideMenuSelectedVal
						.toString());
				session.createSlideMenuSelectedCount(
						App_Setting.selectedSlideCount);
				session.createSlideMenuDropDown(mSelectedItems.getText().toString());

			} else if (App_Setting.selectedSlideCount == 1) {
				for (int i = 0; i < App_Setting.checkSlideMenuSelectedVal.size(); i++) {
					if (App_Setting.checkSlideMenuSelectedVal.get(i).equals(
							"true")) {
						firstSelected = mListItems.get(i);
						catgy.add(mListItems.get(i));
						break;
					}
				}

				mSelectedItems.setText(firstSelected);
				setSelected();

				session.CreateSlideMenuCheckBoxVal(App_Setting.checkSlideMenuSelectedVal
						.toString());
				session.createSlideMenuSelectedCount(
						App_Setting.selectedSlideCount);
				session.createSlideMenuDropDown(firstSelected);

			} else if (App_Setting.selectedSlideCount > 1) {
				// The first checked index supplies the summary label. With labels A, B and C, and
				// B and C checked, the summary is "B & 1 more".
				for (int i = 0; i < App_Setting.checkSlideMenuSelectedVal.size(); i++) {
					if (App_Setting.checkSlideMenuSelectedVal.get(i).equals(
							"true")) {
						firstSelected = mListItems.get(i);
						catgy.add(mListItems.get(i));
						break;
					}
				}

				mSelectedItems.setText(firstSelected + " & "
						+ (App_Setting.selectedSlideCount - 1) + " more");
				setSelected();

				// The names come from App_Setting.catgoryitems at the checked indexes, and each
				// gets a trailing comma, so two picks build "x,y,".
				for (int i = 0; i < App_Setting.checkSlideMenuSelectedVal.size(); i++) {
					if (App_Setting.checkSlideMenuSelectedVal.get(i).equals(
							"true")) {
						App_Setting.checkSelectedCat
								.add(App_Setting.catgoryitems.get(i));
					}
				}
				StringBuilder sb = new StringBuilder();
				for (String s : App_Setting.checkSelectedCat) {
					sb.append(s).append(",");
				}

				ListOnGoing.multipleCat = sb.toString();
				session.CreateSlideMenuCheckBoxVal(App_Setting.checkSlideMenuSelectedVal
						.toString());
				session.createSlideMenuSelectedCount(
						App_Setting.selectedSlideCount);
				session.createSlideMenuDropDown(firstSelected + " & "
							+ (App_Setting.selectedSlideCount - 1) + " more");

			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
