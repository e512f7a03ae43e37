package sa.velverio;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.*;
import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.zxing.*;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import sa.velverio.api.response.*;
import sa.velverio.cach.*;
import sa.velverio.hmlaty.AppTest;
import sa.velverio.hmlaty.core.communications.apis.GeneralApiServices;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.pages.*;
import sa.velverio.section.*;

public class LegacyScreensTest extends AppTest {

	Application app = RuntimeEnvironment.getApplication();

	static void menu(Activity main, String title) {
		ListView lv = main.findViewById(R.id.lv_home_menu);
		waitUntil(() -> lv.getAdapter() != null);
		// the start's permission request
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		for (int i = 0; i < lv.getCount(); i++)
			if (title.equals(((MenuResponse) lv.getItemAtPosition(i)).getTitle()))
				row(lv, i);
	}

	static void row(ListView lv, int i) {
		waitUntil(() -> lv.getAdapter() != null);
		lv.performItemClick(null, i, i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String titles(Activity a) {
		ListView lv = a.findViewById(R.id.lv_generic);
		String titles = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			titles += ((NearestBranchsResponse) lv.getItemAtPosition(i)).getTitle() + ";";
		return titles;
	}

	BranchesList branches() throws Exception {
		LegacyApp.myLocation = new Location("");
		LegacyApp.myLocation.setLatitude(21.4133);
		LegacyApp.myLocation.setLongitude(39.8933);
		menu(signIn("1012345678"), "Offices");
		BranchesList list = nextActivity(BranchesList.class);
		// asked on create and on resume
		waitUntil(() -> server.requests("GetNearestBranchs") == 2);
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void notificationsRouteOrShowDetails() {
		menu(signIn("1012345678"), "Notices");
		Activity list = nextActivity(ListWebNotification.class);
		row(list.findViewById(R.id.lv_notification), 0);
		assertEquals("Ihram guide", text(nextActivity(DetailContentView.class), R.id.tv_title));
		row(list.findViewById(R.id.lv_notification), 1);
		assertEquals("Welcome", text(nextActivity(WebNotificationDetail.class), R.id.tv_title));
		org.greenrobot.eventbus.EventBus.getDefault().post(new sa.velverio.utilti.events.NewNotificationsEvent());
		waitUntil(() -> server.requests("GetNotification") == 2);
	}

	@Test
	public void sectionPageOpensWithSoundList() {
		menu(signIn("1012345678"), "Guides");
		row(nextActivity(SectionGenericPageActivity.class).findViewById(R.id.lv_generic), 1);
		assertEquals("Tawaf guide", text(nextActivity(DetailContentView.class), R.id.tv_title));
		assertEquals(2, LegacyApp.soundList.size());
		assertEquals(1, LegacyApp.soundIndex);
	}

	@Test
	public void newsSectionInMainScreen() {
		MainActivity main = signIn("1012345678");
		menu(main, "Updates");
		row(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getView().findViewById(R.id.lv_generic), 0);
		assertEquals("Arrival in Makkah", text(nextActivity(DetailContentView.class), R.id.tv_title));
	}

	@Test
	public void branchesNearestFirstWithCallAndMap() throws Exception {
		BranchesList list = branches();
		assertEquals("Mina Office;Aziziyah Office;Haram Gate Office;", titles(list));
		row(list.findViewById(R.id.lv_generic), 0);
		Activity branch = nextActivity(BranchActivity.class);
		assertEquals("Mina Office", text(branch, R.id.tv_title));
		click(branch.findViewById(R.id.btn_call));
		click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1));
		assertEquals("tel:0125550103", shadowOf(app).getNextStartedActivity().getDataString());
		click(branch.findViewById(R.id.btn_map));
		// no map app here
		assertEquals(app.getString(R.string.no_installed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void branchSearchAndNearestOnly() throws Exception {
		BranchesList list = branches();
		SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.action_search).getActionView();
		search.setQuery("Gate", false);
		search.setQuery("Gate", true);
		assertEquals("Haram Gate Office;", titles(list));
		shadowOf(list).clickMenuItem(R.id.action_nearest);
		assertEquals("Mina Office;", titles(list));
		// the harmless mistake: a search in the wrong case finds nothing, and says so
		search.setQuery("mina", true);
		assertEquals("لا يوجد محتوى", text(list, R.id.tv_no_data));
	}

	@Test
	public void libraryBookCountsAsRead() {
		openLogin();
		Activity login = Robolectric.buildActivity(sa.velverio.hmlaty.features.login.screens.LoginActivity.class, new Intent().putExtra(
				"object", ApiClient.createService(GeneralApiServices.class).GetHamltyUserByID("20181").blockingGet().getData())).setup().get();
		((EditText) login.findViewById(R.id.ed_mobile)).setText("0501111111");
		((EditText) login.findViewById(R.id.ed_identity)).setText("2011111111");
		click(login.findViewById(R.id.btn_submit));
		Activity code = nextActivity(sa.velverio.hmlaty.features.verification.screens.VerificationActivity.class);
		((EditText) code.findViewById(R.id.ed_code)).setText(server.sentCode("0501111111"));
		click(code.findViewById(R.id.btn_submit));
		menu(nextActivity(MainActivity.class), "Red");
		LegacyApp.selfUser = null;
		row(nextActivity(SectionGenericDigitalLibraryActivity.class).findViewById(R.id.lv_generic), 1);
		Activity book = nextActivity(DetailContentViewDigitalLibrary.class);
		assertEquals("Red book 2", text(book, R.id.tv_title));
		click(book.findViewById(R.id.btn_open));
		assertEquals("2011111111", LegacyApp.selfUser.getId());
		assertEquals(1, LegacyApp.selfUser.getRed());
		assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(book).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void qrScannerChecksScannedIds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		MainActivity main = signIn("1012345678");
		// the user turns down the start's request, then allows the camera
		answer(main, -1);
		menu(main, "Scan QR");
		shadowOf(app).grantPermissions(CAMERA);
		answer(main, 0);
		sa.velverio.scanner.QrScannerActivity scanner = nextActivity(sa.velverio.scanner.QrScannerActivity.class);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog reasons = ShadowDialog.getLatestDialog();
		assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) reasons.findViewById(R.id.rv_reasons)).getAdapter().getItemCount());
		click(reasons.findViewById(R.id.btn_submit));
		scanner.handleResult(new Result("601", null, null, BarcodeFormat.QR_CODE));
		waitUntil(() -> "Invalid QR code".equals(prettyTitle()));
		scanner.handleResult(new Result("502", null, null, BarcodeFormat.QR_CODE));
		waitUntil(() -> "Valid QR code".equals(prettyTitle()));
	}

	/** Answers the pending permission request as the system's dialog does. */
	void answer(Activity a, int result) {
		Intent request = shadowOf(app).getNextStartedActivity();
		String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
		int[] results = new int[request.getStringArrayExtra(names).length];
		java.util.Arrays.fill(results, result);
		shadowOf(a).receiveResult(request, -1, new Intent().putExtra(names, request.getStringArrayExtra(names))
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	static String prettyTitle() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof libs.mjn.prettydialog.PrettyDialog ? ((TextView) ((ViewGroup) ((ViewGroup) d.findViewById(
				android.R.id.content)).getChildAt(0)).getChildAt(1)).getText().toString() : null;
	}

	@Test
	public void openWebDownloadsPdfThenOpensCopy() throws Exception {
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", x -> {
			x.sendResponseHeaders(200, 4);
			x.getResponseBody().write("%PDF".getBytes());
			x.close();
		});
		host.start();
		shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
		Activity a = Robolectric.setupActivity(Activity.class);
		String url = "127.0.0.1:" + host.getAddress().getPort() + "/b/m.pdf";
		LegacyApp.openWeb(a, url);
		// no PDF app here: the app's viewer
		assertEquals("http://" + url, shadowOf(a).getNextStartedActivity().getStringExtra("data"));
		waitUntil(new File(android.os.Environment.getExternalStorageDirectory(), "ap101files/m.pdf")::exists);
		LegacyApp.openWeb(a, url);
		assertEquals("content://sa.velverio.elsondos.provider/external_files/ap101files/m.pdf",
				shadowOf(a).getNextStartedActivity().getDataString());
		host.stop(0);
	}

	@Test
	public void routingOfLibraryParentAndNotificationItems() {
		FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
		Keys.HAMLA_ID = 137;
		assertEquals(SectionGenericPageActivity.class.getName(), route(a, "Ebook,Data:{SectionID:41917}").getComponent().getClassName());
		Keys.HAMLA_ID = 20181;
		assertEquals(SectionGenericDigitalLibraryActivity.class.getName(), route(a, "Ebook,Data:{SectionID:41917}").getComponent().getClassName());
		assertEquals(GenericMenuListActivity.class.getName(), route(a, "Ebook,Data:{SectionID:41917,FlagChildren:true}").getComponent().getClassName());
		// no user: the company's notifications
		assertEquals(20181, route(a, "notification,Data:{}").getIntExtra("GENARIC_OBJECT", 0));
	}

	static Intent route(FragmentActivity a, String item) {
		LegacyApp.OpenSideMenuFragment(a, new Gson().fromJson("{Type:section,Template:" + item + "}", MenuResponse.class), false);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void setSelfCountsPerColourAndGetTokenDropsAdmin() {
		LegacyApp.selfUser = null;
		LegacyApp.saveToSharedPreferencesString("IDNumber", "7", app);
		// gold twice, red, another user's red, an unknown group, the same gold book again
		for (String r : "7:10171:a 7:10171:b 7:10162:a 8:10162:b 7:9:a 7:10171:a".split(" ")) {
			String[] f = r.split(":");
			new DataRetrieveLayer(app).addReadBook(f[0], new Gson().fromJson("{GroupID:" + f[1] + ",BookTitel:" + f[2] + "}", DataArbicResponse.class));
		}
		LegacyApp.setSelf(app);
		LegacyApp.setSelf(app);
		sa.velverio.items.StatisticItem s = LegacyApp.selfUser;
		assertEquals("10002", "" + s.getRed() + s.getGreen() + s.getBlue() + s.getSilver() + s.getGold());

		LegacyApp.admin = true;
		Keys.TOKEN_USER = null;
		assertEquals("", LegacyApp.getToken(app));
		assertFalse(LegacyApp.admin);
		LegacyApp.admin = true;
		LegacyApp.saveToSharedPreferencesString("TOKEN_CODE", "t", app);
		assertEquals("t", LegacyApp.getToken(app));
		assertTrue(LegacyApp.admin);
	}
}
