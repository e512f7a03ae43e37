/*
 * Logs in through the app's login screen in the ways companies allow: by ID number, by ID plus a
 * company code, and by mobile number with an SMS code checked on a verification screen. The tests
 * check that a successful login starts a session with the expected user id and fills the legacy
 * statics, that a refusal shows the server's message as a toast, and that an empty field sends no
 * request. Other companies are opened through openLogin with their id, which fetches that company
 * and starts its login screen.
 */
package sa.velverio.hmlaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sa.velverio.LegacyApp;
import sa.velverio.cach.Keys;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.features.login.screens.LoginActivity;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.hmlaty.features.splash.SplashActivity;
import sa.velverio.hmlaty.features.verification.screens.VerificationActivity;

public class LoginTest extends AppTest {

	@Test
	public void idNumberLogInStartsTheSessionAndTheNextStartGoesToTheMainScreen() {
		signIn("1012345678");

		assertTrue(SessionManager.isLoggedIn());
		// 501 is the user this ID number belongs to in company 137.
		assertEquals(501, SessionManager.getUserId());
		// The legacy code reads the same token that SessionManager stores.
		assertEquals(SessionManager.getUserData().getToken(), LegacyApp.token);
		assertEquals(137, Keys.HAMLA_ID);
		assertEquals("0500000137", SessionManager.getCompanyContactUsData().getStrayNo());

		// With a session in place, the splash goes straight to the main screen.
		Robolectric.buildActivity(SplashActivity.class).setup();
		nextActivity(MainActivity.class);
	}

	@Test
	public void refusedLogInShowsTheServersMessageAndAnEmptyFieldSendsNothing() {
		LoginActivity login = openLogin();
		click(login.findViewById(R.id.btn_submit));
		// An empty ID is stopped on the screen before any UserLogin request.
		assertEquals(0, server.requests("UserLogin"));

		((EditText) login.findViewById(R.id.ed_identity)).setText("999");
		click(login.findViewById(R.id.btn_submit));
		waitUntil(() -> "No member matches these details".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SessionManager.isLoggedIn());
	}

	@Test
	public void codeLogInSendsTheTypedCode() {
		// Company 20300's login has a code field that is sent along with the ID.
		LoginActivity login = openLogin("20300");
		EditText code = login.findViewById(R.id.ed_code);
		code.setText("WRONG");
		((EditText) login.findViewById(R.id.ed_identity)).setText("2030000001");
		click(login.findViewById(R.id.btn_submit));
		waitUntil(() -> "No member matches these details".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SessionManager.isLoggedIn());
		// With the right code, the same login succeeds as user 801.
		code.setText("RWD");
		signIn(login, "2030000001");
		assertEquals(801, SessionManager.getUserId());
	}

	@Test
	public void mobileLogInGoesThroughTheVerificationCode() {
		LoginActivity login = openLogin("20181");
		((EditText) login.findViewById(R.id.ed_mobile)).setText("0501111111");
		((EditText) login.findViewById(R.id.ed_identity)).setText("2011111111");
		click(login.findViewById(R.id.btn_submit));

		VerificationActivity verification = nextActivity(VerificationActivity.class);
		EditText code = verification.findViewById(R.id.ed_code);
		// This picks a code that differs from the one actually sent, 1111 if that was 0000 and
		// 0000 otherwise, so the check is sure to fail.
		code.setText("0000".equals(server.sentCode("0501111111")) ? "1111" : "0000");
		click(verification.findViewById(R.id.btn_submit));
		waitUntil(() -> "The activation code is wrong".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code starts no screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		code.setText(server.sentCode("0501111111"));
		click(verification.findViewById(R.id.btn_submit));
		nextActivity(MainActivity.class);
		assertEquals(601, SessionManager.getUserId());
	}
}
