/*
 * Starts the app logged out and checks that the splash opens the login of company 137 in ID-only
 * mode, then saves that screen as target/start.png. Native graphics mode makes the screenshot draw
 * real pixels.
 */
package sa.velverio.hmlaty;

import static org.junit.Assert.assertEquals;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import sa.velverio.api.response.HamlatyObject;
import sa.velverio.hmlaty.features.login.screens.LoginActivity;
import sa.velverio.hmlaty.features.splash.SplashActivity;

/** The app's start: the launcher with the web API stand-in. README's start command runs this. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	@Test
	public void loggedOutStartOpensTheLoginOfTheFlavoursCompany() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();

		LoginActivity login = nextActivity(LoginActivity.class);
		HamlatyObject company = (HamlatyObject) login.getIntent().getSerializableExtra("object");
		// Company 137 is the one this build opens by default.
		assertEquals(137, company.getUserID());
		// This company logs in by ID number, so the identity field is shown and the mobile field
		// is hidden.
		assertEquals(View.VISIBLE, login.findViewById(R.id.ed_identity).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.ed_mobile).getVisibility());
		screenshot(login, "target/start.png");
	}
}
