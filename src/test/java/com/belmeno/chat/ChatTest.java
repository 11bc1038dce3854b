/*
 * Robolectric tests of the path from a push to a chat. push broadcasts a push intent, runs the
 * GCMIntentService the receiver started and returns the posted notification; open starts
 * LoadActivity with that notification's content intent; send taps Send or Enter and checks the
 * resulting toast and the server's stored message. The tests chain them in that order.
 * LocalStorageHandler keeps each device pair's history, and the tests read it back through cursors
 * whose column 4 holds the sender's name and column 5 the text.
 */
package com.belmeno.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belmeno.AppHarness;
import com.belmeno.rprtgnet.GCMIntentService;
import com.belmeno.rprtgnet.LoadActivity;
import com.belmeno.rprtgnet.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The shadow of this manager records the notifications posted in the Robolectric application.
	 */
	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The host's part of a push: the broadcast, then the service the receiver starts, run on the intent it got. */
	private static Notification push(String from, String to, String name, String text) {
		Application app = RuntimeEnvironment.getApplication();
		// Each extra goes under a key read from the string resources; the reg id is "reg-" plus
		// the sender, and `to` may be null.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra(app.getString(R.string.gcm_msg), text).putExtra(app.getString(R.string.FromDeviceId), from)
				.putExtra(app.getString(R.string.ToDeviceId), to).putExtra(app.getString(R.string.GCM_Regid), "reg-" + from)
				.putExtra(app.getString(R.string.Chat_UserName), name));
		// Idling the main looper delivers the broadcast, so the receiver runs and starts the
		// service.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records started services instead of running them, so the test checks the
		// target class and then runs handleIntent on that same intent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, started).handleIntent();
		// The notification is read under the service's static notifyID; callers that expect none
		// ignore the return value.
		return shadowOf(notifications()).getNotification(GCMIntentService.notifyID);
	}

	/** Taps the notification: its content intent started as the activity's intent. */
	private static LoadActivity open(Notification n) {
		Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
		// The last of the pending intent's saved intents is the one the chat activity is built
		// with.
		return Robolectric.buildActivity(LoadActivity.class, intents[intents.length - 1]).setup().get();
	}

	/** Sends as the tap does, waits for the chat's toast on the answer to SaveMassage and checks the stored reply's device. */
	private static void send(String to, Runnable tap) throws JSONException {
		// Resetting first keeps a toast from an earlier send from ending this wait.
		ShadowToast.reset();
		tap.run();
		// Either "Success" or "False" ends the wait, so a failed save fails the assertion below
		// instead of timing out.
		AppHarness.waitFor(() -> ShadowToast.showedToast("Success") || ShadowToast.showedToast("False"));
		assertTrue("SaveMassage stored", ShadowToast.showedToast("Success"));
		// The server's newest stored message must be addressed to the device that wrote to this
		// chat.
		List<JSONObject> saved = AppHarness.startServer().messages();
		assertEquals("the reply goes to the device that wrote", to, saved.get(saved.size() - 1).getString("ToDeviceId"));
	}

	/** Job 29: a push posts its notification (sender's name, inbox lines, running number); none without ToDeviceId. */
	@Test
	public void pushPostsNotification() {
		// A push without ToDeviceId posts nothing.
		push("pushpeer", null, "Ann", "dropped");
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

		Notification first = push("pushpeer", "pushme", "Ann", "hello there");
		assertEquals("Ann", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The inbox lines are numbered in order: sender, receiver, reg id, text.
		assertEquals("[1) pushpeer, 2) pushme, 3) reg-pushpeer, 4) hello there]",
				Arrays.toString(first.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
		Notification second = push("pushpeer", "pushme", "Ann", "again");
		// A second push reuses the same notification id, so its number grows by one and there is
		// still only one notification.
		assertEquals(first.number + 1, second.number);
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
	}

	/** Job 30: the notification opens the chat with the pair's history and the new message; Send and Enter reply to the writer. */
	@Test
	public void notificationOpensChatThatSendsReplies() throws JSONException {
		AppHarness.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// With a Google account present, this test's own lines read "me:", while the test without
		// an account expects "Me:".
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
		LocalStorageHandler store = new LocalStorageHandler(app);
		// One stored message goes each way before the push; closing the store leaves the chat to
		// open its own.
		store.insert("chatpeer", "chatme", "earlier in", "Ann", "me");
		store.insert("chatme", "chatpeer", "earlier out", "me", "Ann");
		store.close();

		LoadActivity chat = open(push("chatpeer", "chatme", "Ann", "hello"));
		EditText history = (EditText) chat.findViewById(R.id.messageHistory);
		EditText message = (EditText) chat.findViewById(R.id.message);
		// The history shows the stored messages oldest first and then the pushed one, each as a
		// name line followed by a text line.
		String shown = "Ann:\nearlier in\nme:\nearlier out\nAnn:\nhello\n";
		assertEquals(shown, history.getText().toString());

		message.setText("reply one");
		send("chatpeer", () -> chat.findViewById(R.id.sendMessageButton).performClick());
		message.setText("reply two");
		send("chatpeer", () -> message.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		// The field is empty after the last send, so this click must add nothing to the history.
		chat.findViewById(R.id.sendMessageButton).performClick();
		shown += "me:\nreply one\nme:\nreply two\n";
		assertEquals("an empty message is not sent", shown, history.getText().toString());

		Cursor kept = new LocalStorageHandler(app).get("chatme", "chatpeer");
		// Five rows: two stored earlier, the pushed one and the two replies.
		assertEquals(5, kept.getCount());
		kept.moveToLast();
		assertEquals("me", kept.getString(4));
		assertEquals("reply two", kept.getString(5));

		// A push from another device opens a chat whose reply must go to that device, not to
		// chatpeer.
		LoadActivity other = open(push("otherpeer", "chatme", "Bo", "hi"));
		((EditText) other.findViewById(R.id.message)).setText("reply three");
		send("otherpeer", () -> other.findViewById(R.id.sendMessageButton).performClick());
	}

	/** With no Google account the chat sends, its lines under "Me"; rebuilt (rotation), it keeps the pushed message once. */
	@Test
	public void chatWithoutAccountSendsAndRebuiltKeepsThePushOnce() throws JSONException {
		AppHarness.startServer();
		Intent[] intents = shadowOf(push("againpeer", "againme", "Ann", "hello").contentIntent).getSavedIntents();
		ActivityController<LoadActivity> chat = Robolectric.buildActivity(LoadActivity.class, intents[intents.length - 1]).setup();
		// recreate rebuilds the activity as a rotation does; the pushed message must still appear
		// only once.
		chat.recreate();
		AppHarness.settle(100);
		LoadActivity a = chat.get();
		((EditText) a.findViewById(R.id.message)).setText("reply");
		send("againpeer", () -> a.findViewById(R.id.sendMessageButton).performClick());
		assertEquals("Ann:\nhello\nMe:\nreply\n", ((EditText) a.findViewById(R.id.messageHistory)).getText().toString());
		// Two rows: the pushed message and the reply.
		assertEquals(2, new LocalStorageHandler(a).get("againme", "againpeer").getCount());
	}

	/** The history is kept per pair of devices: both directions, oldest first, no other pair's messages. */
	@Test
	public void historyIsKeptPerPairOfDevices() {
		LocalStorageHandler store = new LocalStorageHandler(RuntimeEnvironment.getApplication());
		store.insert("pairA", "pairB", "a to b", "Ann", "Bob");
		store.insert("pairA", "pairC", "a to c", "Ann", "Cid");
		store.insert("pairB", "pairA", "b to a", "Bob", "Ann");
		store.insert("pairC", "pairB", "c to b", "Cid", "Bob");
		// Both argument orders must return the A–B pair's two messages in insertion order, with
		// the A–C and C–B messages left out.
		for (Cursor c : new Cursor[] { store.get("pairA", "pairB"), store.get("pairB", "pairA") }) {
			String[] texts = new String[c.getCount()];
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
				texts[c.getPosition()] = c.getString(5);
			assertArrayEquals(new String[] { "a to b", "b to a" }, texts);
		}
		// The B–C pair holds only the C-to-B message, so a lookup finds a pair's messages
		// whichever argument order it uses.
		assertEquals(1, store.get("pairB", "pairC").getCount());
	}

	/** Job 30 with the offers on screen: the notification's intent reaches the running LoadActivity, which opens the chat. */
	@Test
	public void notificationReachesRunningActivity() {
		ActivityController<LoadActivity> running = AppHarness.launch();
		Intent[] intents = shadowOf(push("newpeer", "newme", "Ann", "hi").contentIntent).getSavedIntents();
		// newIntent hands the intent to the activity that is already running rather than building
		// a new one.
		running.newIntent(intents[intents.length - 1]);
		AppHarness.settle(100);
		assertTrue(AppHarness.shown(running.get()) instanceof Messaging);
	}
}
