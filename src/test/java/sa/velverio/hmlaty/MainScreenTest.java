package sa.velverio.hmlaty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.*;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.json.JSONObject;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import sa.velverio.LegacyApp;
import sa.velverio.api.response.*;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.locationupdate.LocationUpdaterService;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.hmlaty.features.profile.screens.ProfileActivity;
import sa.velverio.utilti.LocationPickerActivity;

/** The main screen of a signed-in user. */
public class MainScreenTest extends AppTest {

	/**
	 * Holds Firebase location records or event and screen names, depending on the test.
	 */
	final List<Object> events = new ArrayList<>();

	@Before
	public void grant() {
		LegacyApp.myLocation = null;
		// Each short name is prefixed with android.permission. to form the full permission.
		for (var p : "ACCESS_FINE_LOCATION WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE CAMERA".split(" "))
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + p);
	}

	static String menu(MainActivity main, String tap) {
		click(main.findViewById(R.id.iv_actions_menu));
		// The rows are the children of the first child of the dialog's content view.
		var rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		var titles = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			titles.add(((TextView) rows.getChildAt(i)).getText().toString());
			if (titles.get(i).equals(tap)) click(rows.getChildAt(i));
		}
		return titles.toString();
	}

	static void home(MainActivity main, String title) {
		ListView list = main.findViewById(R.id.lv_home_menu);
		waitUntil(() -> list.getAdapter() != null);
		int i = 0;
		while (!title.equals(((MenuResponse) list.getItemAtPosition(i)).getTitle())) i++;
		shadowOf(list).performItemClick(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String nextName() {
		// Only the simple class name is kept: sa.velverio.x.MainActivity becomes MainActivity.
		return next().getComponent().getClassName().replaceAll(".*\\.", "");
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void homeMenuRoutesATap() {
		var main = signIn("1012345678");
		ListView list = main.findViewById(R.id.lv_home_menu);
		waitUntil(() -> list.getChildCount() > 0);
		// Thirty steps of 120 pixels go down the list, and each visible row is checked as recycled
		// rows come back into view.
		for (int step = 0; step < 30; step++, list.scrollListBy(120)) { // rows scrolled back in are recycled
			for (int i = 0; i < list.getChildCount(); i++) {
				var item = (MenuResponse) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
				// Rows of type section must have a vertical linear1 and other rows a horizontal
				// one. The row title is the failure message.
				assertEquals(item.getTitle(), item.getType().equals("section"),
						((LinearLayout) list.getChildAt(i).findViewById(R.id.linear1)).getOrientation() == LinearLayout.VERTICAL);
			}
		}
		var titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) titles.add(((MenuResponse) list.getItemAtPosition(i)).getTitle());
		View zamzam = list.getAdapter().getView(titles.indexOf("Zamzam"), null, list); // a picture for its icon
		// The Zamzam view, whose icon is a picture, is reused for News. News must then have no
		// icon background left over.
		assertNull(list.getAdapter().getView(titles.indexOf("News"), zamzam, list).findViewById(R.id.icon).getBackground());
		home(main, "News");
		assertEquals("SectionNewsListFragment", main.getSupportFragmentManager()
				.findFragmentById(R.id.main_fragment_container).getClass().getSimpleName());
		click(main.findViewById(R.id.btn_haj_omra));
		assertEquals("HajOmraActivity", nextName());
	}

	@Test
	public void actionsMenuRunsTheTappedItem() {
		var main = signIn("1012345678");
		assertEquals("[I'm lost, Talk to us, Watch live stream, Scan QR code, Start live stream, Log out]",
				menu(main, "Watch live stream"));
		assertEquals("StreamPlayerActivity", nextName());
		menu(main, "Start live stream");
		assertEquals("StreamActivity", nextName());
		menu(main, "Scan QR code");
		assertEquals("QrScannerActivity", nextName());
		menu(main, "Talk to us"); // no WhatsApp: the share sheet
		// The share sheet wraps the real intent in EXTRA_INTENT, and that intent holds the
		// greeting text.
		assertEquals("Hello, I am contacting you from Elsondos",
				((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void iAmLostPicksALocationThenSendsIt() {
		var main = signIn("1012345678");
		int toasts = ShadowToast.shownToastCount();
		// One more toast than before is the only effect.
		LegacyApp.IamLost(main, ""); // the harmless mistake: no number, only a toast
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		menu(main, "I'm lost");
		// The negative button leads to the location picker, where a position is typed in.
		click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		var picker = nextActivity(LocationPickerActivity.class);
		((EditText) picker.findViewById(R.id.ed_location_latitude)).setText("21.42");
		((EditText) picker.findViewById(R.id.ed_location_longitude)).setText("39.82");
		click(picker.findViewById(R.id.btn_location_confirm));
		menu(main, "I'm lost");
		// With a picked location, the positive button sends an SMS to the company's stray number.
		// The text ends with the position as a ?q=lat,lng query.
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		var sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("0500000137", sms.getDestinationAddress());
		assertTrue(sms.getText().endsWith("?q=21.42,39.82"));
	}

	@Test
	public void logOut() {
		var main = signIn("1012345678");
		LegacyApp.selfUser = new sa.velverio.items.StatisticItem(); // the member's read books
		menu(main, "Log out");
		waitUntil(() -> !SessionManager.isLoggedIn());
		// Logging out clears the read-books statistics, makes one Logout request and returns to
		// the splash.
		assertNull(LegacyApp.selfUser);
		assertEquals(1, server.requests("Logout"));
		assertEquals("SplashActivity", nextName());
	}

	@Test
	public void chatRooms() {
		var chat = signIn("1012345678").findViewById(R.id.iv_chat);
		// The chat icon shows only once the rooms have loaded.
		waitUntil(chat::isShown);
		click(chat);
		// The room is passed to the chat screen as the tags extra.
		assertEquals("غرفة الحجاج", ((RoomResponse) next().getSerializableExtra("tags")).getNameAr());
	}

	@Test
	public void languagePickSwitchesTheRequests() {
		click(signIn("1012345678").findViewById(R.id.iv_language));
		var languages = (ViewGroup) ((ViewGroup) dialog().findViewById(R.id.custom)).getChildAt(0);
		languages.layout(0, 0, 500, 500);
		// The first language in the dialog is picked and the activity is recreated, so the new top
		// activity is used.
		click(languages.getChildAt(0));
		// The menu has been reloaded in the picked language, so this title must be present.
		home((MainActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity(), "الأخبار");
	}

	@Test
	public void toolbarButtonsAndForcedLogOut() {
		var main = signIn("1012345678");
		click(main.findViewById(R.id.layout_notifications));
		assertEquals("ListWebNotification", nextName());
		waitUntil(() -> !SessionManager.getDeviceId().isEmpty()); // set once the server took it
		click(main.findViewById(R.id.iv_account));
		TextView data = nextActivity(ProfileActivity.class).findViewById(R.id.tv_profile_data);
		// The profile text ends with the user's e-mail and the device's PlayerID.
		waitUntil(() -> data.getText().toString().endsWith("ahmad@example.com\nPlayerID: " + SessionManager.getDeviceId()));
		server.expire(SessionManager.getUserData().getToken()); // forced log-out
		click(main.findViewById(R.id.iv_account));
		nextActivity(ProfileActivity.class);
		waitUntil(() -> !SessionManager.isLoggedIn());
		// The refused token ends the session, shows this toast and returns to the splash.
		assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
		assertEquals("SplashActivity", nextName());
	}

	@Test
	public void locationTracking() {
		var gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
		// Location is switched off and storage is refused, so denying the request shows the
		// location dialog.
		gps.setLocationEnabled(false);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		var main = signIn("1012345678"); // storage refused, location granted
		var ask = shadowOf(main).getLastRequestedPermission();
		// This answers the main screen's last permission request with a denial.
		main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Location is not available", ((TextView) dialog().findViewById(R.id.alertTitle)).getText());
		gps.setLocationEnabled(true);
		// The main screen started the tracking service, which is built here from that intent.
		var service = Robolectric.buildService(LocationUpdaterService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		var note = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("Elsondos", note.extras.getString("android.title"));
		int utcHour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
		var zone = TimeZone.getDefault();
		// The offset makes the local hour 15. With utcHour 10: (15-10)%24=5, then (5+36)%24-12=5,
		// giving GMT+5. With utcHour 20, Java's -5 remainder gives (31%24)-12=-5, giving GMT-5.
		// The offset always falls between -12 and +11.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", ((15 - utcHour) % 24 + 36) % 24 - 12))); // afternoon
		var fix = new Location("gps");
		fix.setLatitude(21.42);
		// The simulated fix updates LegacyApp.myLocation and is written under company 137 and user
		// 501 in Firebase.
		gps.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		FirebaseDatabase.getInstance().getReference("Hamlaty_Tatab3_Al-Hajj/137/501").addValueEventListener(new ValueEventListener() {
			public void onDataChange(DataSnapshot s) { events.addAll(s.getValue(Map.class).values()); }
			public void onCancelled(DatabaseError e) {}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(21.42, LegacyApp.myLocation.getLatitude(), 0);
		// The default time zone is restored once the fix has been handled and its record read.
		TimeZone.setDefault(zone);
		// l holds latitude and longitude. The longitude is 0.0 because it was never set on the
		// fix.
		assertEquals(Arrays.asList(21.42, 0.0), ((Map<?, ?>) events.get(0)).get("l"));
		// Characters 11 to 13 of the date are the hour, which must be in the afternoon set above.
		assertTrue(Integer.parseInt(((String) ((Map<?, ?>) events.get(0)).get("date")).substring(11, 13)) >= 12);
		// The notification's first action intent, delivered to the service, makes it stop itself.
		service.withIntent(shadowOf(note.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Subscribe
	public void on(Object event) {
		events.add(event.getClass().getSimpleName());
	}

	@Test
	public void push() throws Exception {
		signIn("1012345678");
		EventBus.getDefault().register(this);
		// Each payload is delivered, then the screen it started is recorded. The expected order
		// shows any EventBus events posted before that screen.
		for (var p : new String[]{"{isLiveStream:1}", "{isChatNotification:1}", "{ParentMsgId:7}", "{}"}) {
			com.onesignal.OneSignal.deliver(new JSONObject(p), true);
			events.add(nextName());
		}
		EventBus.getDefault().unregister(this);
		assertEquals("[StreamPlayerActivity, ChatNotificationEvent, ChatRoomSchoolActivity, ChatNotificationEvent, "
				+ "ChatDetailsActivity, NewNotificationsEvent, ListWebNotification]", events.toString());
	}
}
