/*
 * Shows a chat between this device and one other, keeps its history in LocalStorageHandler and
 * sends each new message to a server. onCreateView takes the two device ids from its arguments or
 * from SessionManager, replays stored rows into the history box, and records any message passed
 * in. It then wires the send button and the Enter key. A send appends the text, stores it and
 * clears the input, then storeMessageInServer posts the JSON from getParams through the
 * AppController Volley queue.
 */
package com.belmeno.chat;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;
import com.belmeno.sharedpreferences.SessionManager;
import com.belmeno.user.PostLogcatErrors;
import com.belmeno.volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class Messaging extends Fragment {
	private EditText messageHistoryText;
	public String username;
	private EditText messageText;
	private View rootView;
	private Button sendMessageButton;
	private LocalStorageHandler localstoragehandler;
	/**
	 * Last text taken from the input; getParams reads this field, so onClick must set it before
	 * storeMessageInServer runs.
	 */
	CharSequence message;
	String UserName;
	String FromDeviceIdVal, VenderDeviceId, GCM_RegidVal, msg;
	String[] DeviceMailName;
	SessionManager session;
	PostLogcatErrors ple;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// The fragment instance is retained across configuration changes, so the ids and
			// session stay in place while the view is rebuilt.
			setRetainInstance(true);
			rootView = inflater.inflate(R.layout.chat_messaging_screen,
					container, false);
			session = new SessionManager(getActivity());
			messageHistoryText = (EditText) rootView
					.findViewById(R.id.messageHistory);
			messageText = (EditText) rootView.findViewById(R.id.message);
			messageText.requestFocus();
			ple = new PostLogcatErrors();
			this.sendMessageButton = (Button) rootView
					.findViewById(R.id.sendMessageButton);
			if (getArguments() != null) {
				FromDeviceIdVal = getArguments().getString("FromDeviceId");
				VenderDeviceId = getArguments().getString("ToDeviceId");
				GCM_RegidVal = getArguments().getString("GCM_Regid");
				UserName = getArguments().getString("UserName");
				msg = getArguments().getString("message");
				// Replies go to the device that wrote, which getParams reads from the session.
				session.createToDeviceId(FromDeviceIdVal);

			} else {

				// Without arguments, both ids come from the session; a missing recipient id
				// becomes "0", the same default getParams uses.
				FromDeviceIdVal = session.getDeviceId().get("DeviceId");
				VenderDeviceId = session.getToDeviceId().get("ToDeviceId");
				if (VenderDeviceId == null) {
					VenderDeviceId = "0";
				}

			}
			localstoragehandler = new LocalStorageHandler(getActivity());
			String DeviceGmailId = "Me";
			Account[] accounts = AccountManager.get(getActivity())
					.getAccountsByType("com.google");
			// Only the last Google account is kept. With no accounts, DeviceGmailId stays "Me".
			for (Account account : accounts) {
				DeviceGmailId = account.name;
			}
			assert DeviceGmailId != null;
			// DeviceMailName[0] is the part before the first "@", so name@host gives name; "Me"
			// has no "@" and stays whole.
			DeviceMailName = DeviceGmailId.split("@");
			Cursor dbCursor = localstoragehandler.get(FromDeviceIdVal,
					VenderDeviceId);
			// Rows are replayed in cursor order, with column 4 as the sender name and column 5 as
			// the text.
			if (dbCursor.getCount() > 0) {
				int noOfMessages = 0;
				for (dbCursor.moveToFirst(); !dbCursor.isAfterLast()
						&& noOfMessages < dbCursor.getCount(); dbCursor
						.moveToNext()) {
					noOfMessages++;
					appendToMessageHistory(dbCursor.getString(4),
							dbCursor.getString(5));
				}
			}
			dbCursor.close();
			localstoragehandler.close();
			if (msg != null) {
				appendToMessageHistory(UserName, msg);
				localstoragehandler.insert(FromDeviceIdVal, VenderDeviceId,
						msg.toString(), UserName, "receivername");
				// Stored once: a view built again from these arguments shows it from the history.
				getArguments().remove("message");
			}
			sendMessageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					message = messageText.getText();
					// An empty input sends nothing and leaves the history and storage untouched.
					if (message.length() > 0) {
						appendToMessageHistory(DeviceMailName[0],
								message.toString());
						localstoragehandler.insert(FromDeviceIdVal,
								VenderDeviceId, message.toString(),
								DeviceMailName[0], "receivername");
						messageText.setText("");
						storeMessageInServer();
					}
				}
			});

			messageText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean flag;
					// Enter presses the send button and consumes the key. Enter arrives on both
					// key down and key up, and the second call finds the field already cleared, so
					// the length check skips it.
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						sendMessageButton.performClick();
						flag = true;
					} else {
						flag = false;
					}
					return flag;
				}
			});
		} catch (Exception e) {
			// Any failure during setup is only printed, and whatever rootView holds at that point
			// is returned, null if inflation itself failed.
			e.printStackTrace();

		}
		return rootView;
	}

	private void storeMessageInServer() {

		String URL = LoadActivity.BaseUri + "SaveMassage";
		JsonObjectRequest jsObjRequest = null;
		try {
			// getParams builds the body at this call, so it carries the message field as it stands
			// now.
			jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, getParams(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// The only feedback is a toast: "Success" on a response, "False" on
							// any Volley error.
							Toast.makeText(getActivity(), "Success",
									Toast.LENGTH_LONG).show();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(getActivity(), "False", Toast.LENGTH_LONG)
									.show();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppController.getInstance().addToRequestQueue(jsObjRequest);
	}

	private JSONObject getParams() throws JSONException {
		JSONObject params = null;
		// Ids are read again from the session rather than from the fields, so the VenderDeviceId
		// used for local storage can differ from the ToDeviceId sent here.
		String FromDeviceIdVal = session.getDeviceId().get("DeviceId");
		String VenderDeviceId = session.getToDeviceId().get("ToDeviceId");
		if (VenderDeviceId == null) {
			VenderDeviceId = "0";
		}
		params = new JSONObject();
		params.put("MassageText", message);
		params.put("FromDeviceId", FromDeviceIdVal);
		params.put("ToDeviceId", VenderDeviceId);
		return params;
	}

	public void appendToMessageHistory(String username, String message) {
		// Entries with a null name or text are dropped. Each kept entry becomes a "name:" line
		// followed by the text line, and append failures go to PostLogcatErorrs.
		if (username != null && message != null) {
			try {
				this.messageHistoryText.append(username + ":\n");
				this.messageHistoryText.append(message + "\n");
			} catch (Exception e) {
				ple.PostLogcatErorrs(e);
			}
		}
	}

}
