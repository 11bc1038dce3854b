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

import java.util.ArrayList;

/**
 * Check list of the categories a push message may come for. Like DropDownSlideMenuListAdapter,
 * but it keeps the checks in App_Setting.checkSelectedVal, the count in
 * App_Setting.selectedPushCount and the label under the session's push-menu keys.
 */
@SuppressLint("InflateParams")
public class DropDownPushNotifyListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> mListItems = new ArrayList<String>();
	private LayoutInflater mInflater;
	private TextView mSelectedItems;

	public DropDownPushNotifyListAdapter(Context context,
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
		return mListItems.get(position);
	}

	public long getItemId(int position) {
		return position;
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
			holder.chkbox.setChecked(App_Setting.checkSelectedVal.get(position).equals("true"));

			holder.chkbox.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setText(position);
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

	/**
	 * Toggles the category at position, then shows and saves the label: none checked shows the
	 * placeholder and saves nothing (a saved count of 0 reads back as "all"), one shows its name,
	 * three show for example "A & 2 more".
	 */
	private void setText(int position) {
		try {
			if (!App_Setting.checkSelectedVal.get(position).equals("true")) {
				App_Setting.checkSelectedVal.set(position, "true");
				App_Setting.selectedPushCount++;
			} else {
				App_Setting.checkSelectedVal.set(position, "false");
				App_Setting.selectedPushCount--;
			}

			if (App_Setting.selectedPushCount == 0) {
				mSelectedItems.setText(R.string.select_string);
			} else {
				SessionManager session = new SessionManager(context);
				String firstSelected = "";
				for (int i = 0; i < App_Setting.checkSelectedVal.size(); i++) {
					if (App_Setting.checkSelectedVal.get(i).equals("true")) {
						firstSelected = mListItems.get(i);
						break;
					}
				}
				if (App_Setting.selectedPushCount > 1) {
					firstSelected = firstSelected + " & "
							+ (App_Setting.selectedPushCount - 1) + " more";
				}
				mSelectedItems.setText(firstSelected);
				session.createCheckBox(App_Setting.checkSelectedVal.toString());
				session.createPushMenuSelectedCount(App_Setting.selectedPushCount);
				session.createPushMenuDropDown(firstSelected);
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

}
