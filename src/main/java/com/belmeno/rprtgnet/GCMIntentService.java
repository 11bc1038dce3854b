package com.belmeno.rprtgnet;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

/**
 * Each received intent is handled on one worker thread, one at a time, so notifications are built
 * in arrival order.
 */
public class GCMIntentService extends IntentService {
	public static final int notifyID = 112;


	public GCMIntentService() {
		super("GcmIntentService");
	}

	/**
	 * Static and never reset, so the count lives as long as the process and keeps growing across
	 * messages.
	 */
	private static int numMessagesTwo = 0;

	@Override
	protected void onHandleIntent(Intent intent) {

		try {

			// The extra keys come from string resources, so the sender must use the same key
			// strings or every value reads as null.
			final String message = intent.getExtras().getString(
					getString(R.string.gcm_msg));


			final String FromDeviceId = intent.getExtras().getString(
					getString(R.string.FromDeviceId));

			final String ToDeviceId = intent.getExtras().getString(
					getString(R.string.ToDeviceId));

			
			final String GCM_Regid = intent.getExtras().getString(
					getString(R.string.GCM_Regid));

			final String UserName = intent.getExtras().getString(
					getString(R.string.Chat_UserName));

			// Messages without a ToDeviceId are dropped without any notification.
			if (ToDeviceId != null) {

					sendNotification(message, UserName, FromDeviceId,
							ToDeviceId,GCM_Regid);

			}

			
			// Releases the wake lock held since the receiver started this service; it must run
			// after the work is done.
			GCMBroadcastReceiver.completeWakefulIntent(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendNotification(String message, String UserName,
			String FromDeviceId, String ToDeviceId, String GCM_Regid) {

		try {

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this);

			mBuilder.setContentTitle(UserName);
			mBuilder.setTicker(UserName + " : " + "New Notification "
					+ " Received!");
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			// Four lines in fixed order: sender, recipient, registration id, then the message
			// text.
			String[] events = new String[4];
			
			events[0] = new String("1) " + FromDeviceId);
			events[1] = new String("2) " + ToDeviceId);
			events[2] = new String("3) " + GCM_Regid);
			events[3] = new String("4) " + message);
			
			// Sets a title for the Inbox style big view
			inboxStyle.setBigContentTitle(getString(R.string.sendnoti_title));
			// Moves events into the big view
			for (String event : events) {
			    inboxStyle.addLine(event);
			}
			// Moves the big view style object into the notification object.
			mBuilder.setStyle(inboxStyle);
			// Pre-increment, so the first message shows 1 and the second shows 2.
			mBuilder.setNumber(++numMessagesTwo);
			
			mBuilder.setAutoCancel(true);

			/*
			 * Creates an explicit intent for an Activity in your app
			 */
			Intent resultIntent = new Intent(this, LoadActivity.class);
			
			resultIntent.putExtra("username", UserName);
			resultIntent.putExtra("FromDeviceId", FromDeviceId);
			resultIntent.putExtra("ToDeviceId", ToDeviceId);
			resultIntent.putExtra("GCM_Regid", GCM_Regid);
			resultIntent.putExtra("UserName", UserName);
			resultIntent.putExtra("PageName", "Messaging");
			resultIntent.putExtra("message", message);
			resultIntent.putExtra(getString(R.string.gcm_push), message);

			// If LoadActivity is already on top, it is reused and receives the new intent instead
			// of a second instance being started.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			int defaults = 0;
 
			defaults = defaults | Notification.DEFAULT_LIGHTS;
 
			defaults = defaults | Notification.DEFAULT_VIBRATE;
 
		
			defaults = defaults | Notification.DEFAULT_SOUND;
			mBuilder.setDefaults(defaults);

			// The stack builder object will contain an artificial back stack
			// for the
			// started Activity.
			// This ensures that navigating backward from the Activity leads
			// out of
			// your app to the Home screen.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(LoadActivity.class);

			// Adds the Intent that starts the Activity to the top of the stack
			stackBuilder.addNextIntent(resultIntent);
			// FLAG_UPDATE_CURRENT swaps in the newest extras for request code 0, so a tap opens
			// the latest message; FLAG_ONE_SHOT allows only one use.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
					PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			// The same notifyID is used every time, so each message replaces the previous
			// notification instead of adding another.
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// notifyID allows you to update the notification later on.
			mNotificationManager.notify(notifyID, mBuilder.build());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
