package sa.velverio.hmlaty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.blankj.utilcode.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.velverio.LegacyApp;
import sa.velverio.api.RestClient;
import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.core.communications.apis.GeneralApiServices;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.features.login.screens.LoginActivity;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.hmlaty.features.splash.SplashActivity;
import webapi.WebApiServer;

/**
 * A test of the app as it runs: each test gets a fresh application (Robolectric) and a fresh web API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected WebApiServer server;

	@Before
	public void startApp() throws Exception {
		// utilcodex keeps its application and activity list in statics, which outlive Robolectric's application
		Utils.init(RuntimeEnvironment.getApplication());
		server = new WebApiServer();
		server.start();
		// the application made its legacy client before the stand-in had an address
		LegacyApp.restClient = new RestClient();
	}

	@After
	public void stopApp() {
		EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
		server.shutdown();
	}

	/** Runs the main looper until the app's background requests have come back. */
	public static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next activity the app starts, then creates it as the system would. */
	public static <T extends Activity> T nextActivity(Class<T> type) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertNotNull(next[0].getComponent());
		if (!next[0].getComponent().getClassName().equals(type.getName())) {
			fail("started " + next[0].getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/** The login screen as the app's start opens it for the flavour's company. */
	public static LoginActivity openLogin() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		return nextActivity(LoginActivity.class);
	}

	/** The login screen of another company, as the app opens it for that company. */
	public static LoginActivity openLogin(String companyId) {
		openLogin();
		HamlatyObject company = ApiClient.createService(GeneralApiServices.class).GetHamltyUserByID(companyId)
				.blockingGet().getData();
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("object", company)).setup().get();
	}

	/** Logs in from the app's start by ID number as a member of the flavour's company. */
	public static MainActivity signIn(String idNumber) {
		return signIn(openLogin(), idNumber);
	}

	/** Logs in by ID number on this login screen. */
	public static MainActivity signIn(LoginActivity login, String idNumber) {
		((EditText) login.findViewById(R.id.ed_identity)).setText(idNumber);
		click(login.findViewById(R.id.btn_submit));
		return nextActivity(MainActivity.class);
	}

	/** A tap, with the frame run after it as on a device (ButterKnife drops a second tap in the same frame). */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void screenshot(Activity activity, String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
