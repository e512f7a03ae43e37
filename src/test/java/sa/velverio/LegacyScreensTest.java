/*
 * Robolectric tests that sign in and then drive the older screens reached from the home menu:
 * notifications, guide sections, news, offices, the digital library and the QR scanner. They also
 * cover LegacyApp's static helpers. The menu, row, title and shown helpers tap list rows and read
 * the text a screen shows, running the main looper so that the click handlers and posted updates
 * have taken effect. Some tests hold the server object's lock around a lifecycle step, so that
 * replies arrive only after the screen has been paused or capped. The tests set LegacyApp and Keys
 * statics such as myLocation, selfUser, admin, HAMLA_ID and TOKEN_USER, and the screens under test
 * read them.
 */
package sa.velverio;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.View;
import android.widget.*;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.zxing.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import sa.velverio.api.response.*;
import sa.velverio.cach.*;
import sa.velverio.hmlaty.AppTest;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.pages.*;
import sa.velverio.section.*;

public class LegacyScreensTest extends AppTest {

	/**
	 * The Robolectric application, used for its queue of started activities and to grant
	 * permissions.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Taps every home-menu row whose MenuResponse title equals title, so two matching rows would
	 * both be tapped. Rows are matched by data, not by the views on screen.
	 */
	void menu(Activity main, String title) {
		ListView lv = main.findViewById(R.id.lv_home_menu);
		waitUntil(() -> lv.getAdapter() != null);
		// Earlier starts stay queued and nextActivity would return them first, so the queue is
		// cleared before the tap.
		shadowOf(app).clearNextStartedActivities();
		for (int i = 0; i < lv.getCount(); i++)
			if (title.equals(((MenuResponse) lv.getItemAtPosition(i)).getTitle()))
				row(lv, i);
	}

	static void row(ListView lv, int i) {
		waitUntil(() -> lv.getAdapter() != null);
		// The clicked view is null and the position doubles as the row id.
		lv.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String title(Activity a) {
		return shown(a.findViewById(R.id.tv_title));
	}

	static String shown(View v) {
		// Idling first lets pending posts update the views before their text is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowView.innerText(v);
	}

	static String shown() {
		// Reads the text of the latest dialog, such as the call confirmation or the QR result.
		return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void notifications() {
		menu(signIn("1012345678"), "Notices");
		Activity list = nextActivity(ListWebNotification.class);
		// In this list, row 0 opens DetailContentView and row 1 opens WebNotificationDetail.
		row(list.findViewById(R.id.lv_notification), 0);
		assertEquals("Ihram guide", title(nextActivity(DetailContentView.class)));
		row(list.findViewById(R.id.lv_notification), 1);
		assertEquals("Welcome", title(nextActivity(WebNotificationDetail.class)));
		// After the event, the list is expected to fetch GetNotification a second time, and the
		// wait checks for that.
		org.greenrobot.eventbus.EventBus.getDefault().post(new sa.velverio.utilti.events.NewNotificationsEvent());
		waitUntil(() -> server.requests("GetNotification") == 2);
	}

	@Test
	public void sectionPages() {
		menu(signIn("1012345678"), "Guides");
		org.robolectric.android.controller.ActivityController<SectionGenericPageActivity> pages;
		synchronized (server) { // the server answers once the screen is left
			// The screen is set up and then paused while the lock is held, so its first reply
			// lands on a paused activity.
			pages = Robolectric.buildActivity(SectionGenericPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().pause();
		}
		ListView lv = pages.get().findViewById(R.id.lv_generic);
		// The list must fill even though the screen is paused when the data comes back.
		waitUntil(() -> lv.getAdapter() != null);
		// The screen is resumed before the tap so the tap can start the detail screen.
		row(pages.resume().get().findViewById(R.id.lv_generic), 1);
		assertEquals("Tawaf guide", title(nextActivity(DetailContentView.class)));
		// Two sounds are queued and the index is 1, so tapping row 1 picked the second sound.
		assertEquals("2 1", LegacyApp.soundList.size() + " " + LegacyApp.soundIndex);
	}

	@Test
	public void newsSection() {
		MainActivity main = signIn("1012345678");
		androidx.fragment.app.Fragment news;
		synchronized (server) { // the server answers once the screen is left
			menu(main, "Updates");
			news = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
			// Capping the news fragment at STARTED inside the lock means its reply arrives while
			// it is not resumed.
			main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(news, Lifecycle.State.STARTED).commitNow();
		}
		ListView lv = news.getView().findViewById(R.id.lv_generic);
		waitUntil(() -> lv.getAdapter() != null);
		// The fragment is lifted to RESUMED before the tap, as on a device.
		main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(news, Lifecycle.State.RESUMED).commitNow();
		row(lv, 0);
		assertEquals("Arrival in Makkah", title(nextActivity(DetailContentView.class)));
	}

	@Test
	public void branchesByDistanceWithSearch() throws Exception {
		// This fixed position is what the nearest-first order below is measured from.
		LegacyApp.myLocation = new android.location.Location("");
		LegacyApp.myLocation.setLatitude(21.4133);
		LegacyApp.myLocation.setLongitude(39.8933);
		menu(signIn("1012345678"), "Offices");
		BranchesList list;
		synchronized (server) { // before the first reply: nothing to pick
			list = nextActivity(BranchesList.class);
			// The nearest action is tapped before any branch has been received.
			shadowOf(list).clickMenuItem(R.id.action_nearest);
		}
		// The early tap still leads to a second GetNearestBranchs request, and the test waits for
		// it.
		waitUntil(() -> server.requests("GetNearestBranchs") == 2);
		// The pause gives the second reply time to arrive, and shown then idles the looper to
		// apply it.
		Thread.sleep(300);
		ListView lv = list.findViewById(R.id.lv_generic);
		// The expected order is nearest first from the fixed position: Mina, then Aziziyah, then
		// Haram Gate.
		assertEquals("Mina Office 0125550103 Aziziyah Office 0125550102 Haram Gate Office 0125550101", shown(lv));
		row(lv, 0);
		Activity branch = nextActivity(BranchActivity.class);
		assertEquals("Mina Office", title(branch));
		click(branch.findViewById(R.id.btn_call));
		assertTrue(shown().contains("0125550103"));
		click(branch.findViewById(R.id.btn_map));
		// No map app is installed under Robolectric, so the map button shows the no_installed
		// toast.
		assertEquals(app.getString(R.string.no_installed), ShadowToast.getTextOfLatestToast());

		SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.action_search).getActionView();
		// The query is submitted, so the list narrows to the one branch whose name contains Gate.
		search.setQuery("Gate", true);
		assertEquals("Haram Gate Office 0125550101", shown(lv));
		row(lv, 0);
		assertEquals("Haram Gate Office", title(nextActivity(BranchActivity.class)));
		shadowOf(list).clickMenuItem(R.id.action_nearest);
		// After a search, the nearest action shows only the single nearest branch.
		assertEquals("Mina Office 0125550103", shown(lv));
		// the harmless mistake: the wrong case finds nothing, and says so
		search.setQuery("mina", true);
		assertEquals("لا يوجد محتوى", shown(list.findViewById(R.id.tv_no_data)));
		// Closing the search brings back the previous list and hides the no-data view.
		click(search.findViewById(R.id.search_close_btn));
		assertEquals("Mina Office 0125550103", shown(lv));
		assertEquals(View.GONE, list.findViewById(R.id.tv_no_data).getVisibility());
		Keys.HAMLA_ID = 20245; // its reciters' section, with a branch that has no picture
		// The screen is built directly from an intent whose GENARIC_OBJECT extra is a MenuResponse
		// parsed from JSON with SectionID 10729.
		ListView quraa = Robolectric.buildActivity(BranchesList.class, new android.content.Intent().putExtra("GENARIC_OBJECT",
				new Gson().fromJson("{Data:{SectionID:10729}}", MenuResponse.class))).setup().get().findViewById(R.id.lv_generic);
		waitUntil(() -> quraa.getAdapter() != null);
		assertEquals("Quraa Office 0125550104", shown(quraa));
	}

	@Test
	public void libraryBookCountsAsRead() {
		// This company allows both mobile and ID login, so submitting a mobile number and an ID
		// goes through the verification screen.
		Activity login = Robolectric.buildActivity(sa.velverio.hmlaty.features.login.screens.LoginActivity.class, new android.content.Intent().putExtra("object",
				new Gson().fromJson("{Id:20181,UserID:20181,LoginByMobile:true,LoginByID:true,SupportedLanguages:ar}", HamlatyObject.class))).setup().get();
		((EditText) login.findViewById(R.id.ed_mobile)).setText("0501111111");
		((EditText) login.findViewById(R.id.ed_identity)).setText("2011111111");
		click(login.findViewById(R.id.btn_submit));
		Activity code = nextActivity(sa.velverio.hmlaty.features.verification.screens.VerificationActivity.class);
		((EditText) code.findViewById(R.id.ed_code)).setText(server.sentCode("0501111111"));
		click(code.findViewById(R.id.btn_submit));
		MainActivity main = nextActivity(MainActivity.class);
		menu(main, "Red");
		// selfUser is cleared so that the read count starts from nothing.
		LegacyApp.selfUser = null;
		row(nextActivity(SectionGenericDigitalLibraryActivity.class).findViewById(R.id.lv_generic), 1);
		Activity book = nextActivity(DetailContentViewDigitalLibrary.class);
		assertEquals("Red book 2", title(book));
		// Opening a book from the Red section raises the member's red count to 1.
		click(book.findViewById(R.id.btn_open));
		assertEquals(1, LegacyApp.selfUser.getRed());
		server.shutdown(); // the network drops
		menu(main, "Red");
		Activity offline = nextActivity(SectionGenericDigitalLibraryActivity.class);
		// With the server down, the library shows its no-data view instead of a list.
		waitUntil(() -> offline.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
	}

	@Test
	public void qrScannerChecksIds() {
		// Each media source gets an empty MediaInfo, so the shadow media player accepts whatever
		// the scan screens load.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
		MainActivity main = signIn("1012345678");
		menu(main, "Scan QR");
		var ask = shadowOf(main).getLastRequestedPermission();
		shadowOf(app).grantPermissions(CAMERA);
		// new int[1] is a single 0, which is PERMISSION_GRANTED, answering the camera request.
		main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[1]);
		var scanner = nextActivity(sa.velverio.scanner.QrScannerActivity.class);
		// The scanner first shows a dialog listing its scan reasons.
		waitUntil(() -> "Boarding the bus Meal Other Done".equals(shown()));
		var reasons = ShadowDialog.getLatestDialog();
		// Position 2 is Other, the option the typed reason goes with.
		click(((androidx.recyclerview.widget.RecyclerView) reasons.findViewById(R.id.rv_reasons)).findViewHolderForAdapterPosition(2).itemView);
		((EditText) reasons.findViewById(R.id.ed_reason)).setText("Lost card");
		click(reasons.findViewById(R.id.btn_submit));
		scanner.handleResult(new Result("601", null, null, BarcodeFormat.QR_CODE));
		// 601 is an id the server refuses, while 502 below is accepted.
		waitUntil(() -> shown().startsWith("Invalid QR code"));
		scanner.handleResult(new Result("502", null, null, BarcodeFormat.QR_CODE));
		waitUntil(() -> shown().startsWith("Valid QR code"));
		// The accepted scan's request carries the typed reason.
		assertEquals("Lost card", server.lastRequest("ScanQr").get("reason"));
	}

	@Test
	public void openWebDownloadsPdf() throws Exception {
		// Port 0 picks a free port, and every path is answered with a one-byte body.
		HttpServer host = HttpServer.create(new java.net.InetSocketAddress(0), 0);
		host.createContext("/", x -> {
			x.sendResponseHeaders(200, 1);
			x.getResponseBody().write('%');
			x.close();
		});
		host.start();
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
		Activity a = Robolectric.setupActivity(Activity.class);
		String url = "127.0.0.1:" + host.getAddress().getPort() + "/b/m.pdf";
		LegacyApp.openWeb(a, url);
		assertEquals("http://" + url, shadowOf(a).getNextStartedActivity().getStringExtra("data"));
		waitUntil(new java.io.File(Environment.getExternalStorageDirectory(), "ap101files/m.pdf")::exists);
		// The file now exists, so the second call opens it through the app's FileProvider content
		// URI instead.
		LegacyApp.openWeb(a, url);
		assertEquals("content://sa.velverio.elsondos.provider/external_files/ap101files/m.pdf",
				shadowOf(a).getNextStartedActivity().getDataString());
		host.stop(0);
	}

	@Test
	public void openFaceBookByPageNameOpensThePagesAddress() {
		Robolectric.setupActivity(Activity.class);
		LegacyApp.openFaceBook("transferschool");
		// The page name is appended to the Facebook pages path.
		assertEquals("https://www.facebook.com/pages/transferschool", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void setSelfCountsAndGetTokenDropsAdmin() {
		LegacyApp.selfUser = null;
		// No IDNumber is saved yet, so setSelf leaves selfUser null.
		LegacyApp.setSelf(app); // no member yet: nothing to count
		assertNull(LegacyApp.selfUser);
		LegacyApp.saveToSharedPreferencesString("IDNumber", "7", app);
		// Each record is member:group:title. The list includes another member's book, an unknown
		// group 9 and a repeat of 7:10171:a.
		for (String r : "7:10171:a 7:10171:b 7:10162:a 8:10162:b 7:9:a 7:10171:a".split(" ")) {
			String[] f = r.split(":");
			new DataRetrieveLayer(app).addReadBook(f[0], new Gson().fromJson("{GroupID:" + f[1] + ",BookTitel:" + f[2] + "}", DataArbicResponse.class));
		}
		LegacyApp.setSelf(app);
		// Running setSelf a second time leaves the counts unchanged.
		LegacyApp.setSelf(app);
		var s = LegacyApp.selfUser;
		// The counts are red 1, green 0, blue 0, silver 0 and gold 2, concatenated into one
		// string.
		assertEquals("10002", "" + s.getRed() + s.getGreen() + s.getBlue() + s.getSilver() + s.getGold());

		LegacyApp.admin = true;
		Keys.TOKEN_USER = null;
		assertEquals("", LegacyApp.getToken(app));
		// With no user token, getToken returns an empty string and also clears the admin flag.
		assertFalse(LegacyApp.admin);
	}
}
