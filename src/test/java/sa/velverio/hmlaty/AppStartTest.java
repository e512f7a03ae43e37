package sa.velverio.hmlaty;

import static org.junit.Assert.assertEquals;
import static sa.velverio.hmlaty.AppTestSupport.nextActivity;
import static sa.velverio.hmlaty.AppTestSupport.screenshot;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.features.login.screens.LoginActivity;
import sa.velverio.hmlaty.features.splash.SplashActivity;
import webapi.WebApiServer;

/** The app's start: the launcher with the web API stand-in. README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	private final WebApiServer server;

	public AppStartTest() throws Exception {
		server = new WebApiServer();
	}

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
	}

	@Test
	public void loggedOutStartOpensTheLoginOfTheFlavoursCompany() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();

		LoginActivity login = nextActivity(LoginActivity.class);
		HamlatyObject company = (HamlatyObject) login.getIntent().getSerializableExtra("object");
		assertEquals(137, company.getUserID());
		assertEquals(View.VISIBLE, login.findViewById(R.id.ed_identity).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.ed_mobile).getVisibility());
		screenshot(login, "target/start.png");
	}
}
