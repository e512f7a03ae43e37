/*
 * Covers chat rooms and message threads, reached from the home screen's chat icon or through
 * OneSignal notification handlers given hand-built payloads. It also covers the upload, transfer,
 * file-list and experiments routes, which show their lists inside the home activity. rows reads
 * the text of each row in rv_items after forcing a layout. route clears the fragment back stack
 * and then taps a home menu title, so one signed-in session can visit several routes in turn. push
 * wraps a JSON string as the additional data of a notification, and send types a message and taps
 * send; the fake server's request counts check what was sent or reloaded.
 */
package sa.velverio.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;
import sa.velverio.hmlaty.AppTest;
import sa.velverio.hmlaty.core.communications.notification.AppNotificationOpenedHandler;
import sa.velverio.hmlaty.core.communications.notification.AppNotificationReceivedHandler;
import sa.velverio.hmlaty.features.main.screens.MainActivity;

/** Chat rooms and threads, and the upload / transfer routes of the menu. */
public class ChatUploadTest extends AppTest {

	private static List<String> rows(Activity activity) {
		RecyclerView list = activity.findViewById(R.id.rv_items);
		// An empty list while the screen has no recycler lets waitUntil keep polling until it
		// appears.
		if (list == null) {
			return Arrays.asList();
		}
		// Measuring and laying out by hand makes the recycler create its row views; without this,
		// getChildCount stays 0 in the test. Only rows that fit within the 4000-pixel height are
		// read.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 4000);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each row must contain a tv_row TextView; its full text is compared as it is shown.
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_row)).getText().toString());
		}
		return rows;
	}

	/** Back to the home menu, then a tap on its item of this title. */
	private static void route(MainActivity main, String title) {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, bringing the home menu back
		// before the next route.
		main.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		ListView menu = main.findViewById(R.id.lv_home_menu);
		waitUntil(() -> menu.getAdapter() != null);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (title.equals(((MenuResponse) menu.getAdapter().getItem(i)).getTitle())) {
				menu.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + title);
	}

	private static OSNotificationOpenResult push(String data) throws Exception {
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification = new OSNotification();
		result.notification.payload = new OSNotificationPayload();
		// Malformed JSON throws JSONException here, which is why callers declare throws Exception.
		result.notification.payload.additionalData = new JSONObject(data);
		return result;
	}

	private static void send(Activity room, String text) {
		((EditText) room.findViewById(R.id.ed_message)).setText(text);
		click(room.findViewById(R.id.btn_send));
	}

	@Test
	public void theChatIconOpensTheRoomWhereASentMessageJoinsTheOthersAndAChatPushReloads() throws Exception {
		MainActivity main = signIn("1012345678");
		View icon = main.findViewById(R.id.iv_chat);
		// The chat icon becomes visible only some time after sign-in, so the test waits for it
		// before clicking.
		waitUntil(() -> icon.getVisibility() == View.VISIBLE);
		click(icon);
		ChatRoomSchoolActivity room = nextActivity(ChatRoomSchoolActivity.class);
		waitUntil(() -> rows(room).size() == 1);
		assertTrue(rows(room).get(0).endsWith("التجمع عند البوابة الساعة الثامنة"));

		send(room, "وصلنا");
		waitUntil(() -> rows(room).size() == 2);
		// (?s) lets . match the line break, so the row must hold the sender's name, then anything,
		// then a new line and the sent text.
		assertTrue(rows(room).get(1).matches("(?s)Ahmad Salem .*\nوصلنا"));

		// The count is taken first, so earlier loads don't matter; the push must add exactly one
		// reload.
		int loads = server.requests("GetChatMessages");
		// The received handler, unlike the opened one, reloads an open room without starting any
		// screen.
		new AppNotificationReceivedHandler().notificationReceived(push("{\"isChatNotification\":1}").notification);
		waitUntil(() -> server.requests("GetChatMessages") == loads + 1);
	}

	@Test
	public void chatPushesOpenTheMembersRoomOrTheMessagesThreadWhereAReplyJoinsIt() throws Exception {
		signIn("1098765432");
		new AppNotificationOpenedHandler().notificationOpened(push("{\"isChatNotification\":1}"));
		ChatRoomSchoolActivity room = nextActivity(ChatRoomSchoolActivity.class);
		waitUntil(() -> rows(room).size() == 1);

		// A push carrying ParentMsgId opens that message's thread instead of the room.
		new AppNotificationOpenedHandler().notificationOpened(push("{\"ParentMsgId\":1}"));
		ChatDetailsActivity thread = nextActivity(ChatDetailsActivity.class);
		waitUntil(() -> rows(thread).size() == 2);
		send(thread, "عند البوابة 4");
		waitUntil(() -> rows(thread).size() == 3);
		assertTrue(rows(thread).get(2).startsWith("Sara Omar"));
		// A reply in the thread must not add a row to the room.
		assertEquals(1, rows(room).size());
	}

	@Test
	public void aChatPushOpensTheRoomItNames() throws Exception {
		signIn(openLogin("20242"), "2024200001");
		// Both pushes in this test carry the same tags, which pick the room shown.
		String staff = "\"Tags\":[\"umrah_20242\",\"staff\"]";
		new AppNotificationOpenedHandler().notificationOpened(push("{\"isChatNotification\":1," + staff + "}"));
		ChatRoomSchoolActivity room = nextActivity(ChatRoomSchoolActivity.class);
		waitUntil(() -> rows(room).size() == 1);
		assertTrue(rows(room).get(0).endsWith("Staff meeting at nine"));

		new AppNotificationOpenedHandler().notificationOpened(push("{\"ParentMsgId\":4," + staff + "}"));
		ChatDetailsActivity thread = nextActivity(ChatDetailsActivity.class);
		waitUntil(() -> rows(thread).size() == 2);
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		signIn("1012345678");
		new AppNotificationOpenedHandler().notificationOpened(push("{\"isChatNotification\":1}"));
		ChatRoomSchoolActivity room = nextActivity(ChatRoomSchoolActivity.class);
		// Text of only spaces must leave the room at one row and send no request.
		send(room, "   ");
		waitUntil(() -> rows(room).size() == 1);
		assertEquals(0, server.requests("SendChatMessage"));
	}

	@Test
	public void aPickedFileIsUploadedAndListedWithTheMembersFiles() {
		MainActivity main = signIn("1012345678");
		route(main, "Upload a file");
		waitUntil(() -> rows(main).equals(Arrays.asList("Hajj guide.pdf")));
		click(main.findViewById(R.id.btn_upload));
		// The upload button asks for a file with ACTION_GET_CONTENT and waits for the result.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri photo = Uri.parse("content://media/photo.jpg");
		// Registers three bytes for this content URI, so the app can read the picked file.
		shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		waitUntil(() -> rows(main).size() == 2);
		assertEquals("Sent", ShadowToast.getTextOfLatestToast());

		route(main, "My files");
		waitUntil(() -> rows(main).equals(Arrays.asList("Hajj guide.pdf", "photo.jpg.png")));
	}

	@Test
	public void aBookTappedInTransferModeGoesToTheChosenGroupAndIsListedAsTransferred() {
		MainActivity main = signIn("1012345678");
		// The company id is changed after sign-in and before the route is tapped.
		Keys.HAMLA_ID = 20175; // the company whose Ebooks open in transfer mode
		route(main, "Transfer a file");
		waitUntil(() -> rows(main).equals(Arrays.asList("Hajj guide.pdf")));
		// While the list is in transfer mode, the app's type action is "transfer"; going to
		// Transferred files clears it to null.
		assertEquals("transfer", LegacyApp.getTypeAction());
		// Tapping the book replaces the list with the groups, and the second group is then chosen
		// and confirmed in a dialog.
		click(((RecyclerView) main.findViewById(R.id.rv_items)).getChildAt(0));
		waitUntil(() -> rows(main).equals(Arrays.asList("Group A", "Group B")));
		click(((RecyclerView) main.findViewById(R.id.rv_items)).getChildAt(1));
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		waitUntil(() -> "Sent".equals(ShadowToast.getTextOfLatestToast()));

		route(main, "Transferred files");
		// A transferred file is listed as the book name, an arrow and the group it went to.
		waitUntil(() -> rows(main).equals(Arrays.asList("Hajj guide.pdf → Group B")));
		assertNull(LegacyApp.getTypeAction());
	}

	@Test
	public void experimentsListTheMembersOwn() {
		MainActivity main = signIn("1098765432");
		route(main, "Experiments");
		waitUntil(() -> rows(main).equals(Arrays.asList("Rainbow")));
	}
}
