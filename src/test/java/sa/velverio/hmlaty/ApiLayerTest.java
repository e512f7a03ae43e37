/*
 * Calls the Retrofit services from ApiClient directly and checks the replies and failures that
 * HttpCallInterceptor produces. A refused login comes back as an unsuccessful dto with the
 * server's message rather than as an error. Failed calls raise an AppException whose code the code
 * helper pulls out. A request that succeeded once is answered with that same reply when the
 * network is gone or the session is refused.
 */
package sa.velverio.hmlaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import io.reactivex.Single;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sa.velverio.hmlaty.core.AppException;
import sa.velverio.hmlaty.core.communications.apis.AuthApiServices;
import sa.velverio.hmlaty.core.communications.apis.GeneralApiServices;
import sa.velverio.hmlaty.core.communications.retrofit.ApiClient;
import sa.velverio.hmlaty.models.apiresponse.LoginDto;

/** Every reply reshaped to BaseApiDto by HttpCallInterceptor, and its error codes. */
public class ApiLayerTest extends AppTest {

	@Test
	public void repliesAreReshapedAndARefusalCarriesTheServersMessage() {
		// The app start runs first so the services are made as the app makes them.
		openLogin();
		GeneralApiServices api = ApiClient.createService(GeneralApiServices.class);
		assertEquals("Elsondos", api.GetHamltyUserByID("137").blockingGet().getData().getName());
		assertEquals("Library", api.searchCompanies("libr").blockingGet().getData().get(0).getName());

		LoginDto refused = ApiClient.createService(AuthApiServices.class).login(137, "SND", "", "999").blockingGet();
		assertFalse(refused.isSuccess());
		assertEquals("No member matches these details", refused.getErrorMsg());
	}

	@Test
	public void failuresGiveTheirCodesAndOfflineServesTheLastGoodReply() {
		openLogin();
		GeneralApiServices api = ApiClient.createService(GeneralApiServices.class);
		// An unknown company id gives -2500, and a rooms request with nobody signed in gives
		// -2000.
		assertEquals(-2500, code(api.GetHamltyUserByID("999")));
		assertEquals(-2000, code(api.getRoomsByToken()));

		api.GetHamltyUserByID("20181").blockingGet();
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The network is gone, so the reply stored by the call above is returned.
		assertEquals("Library", api.GetHamltyUserByID("20181").blockingGet().getData().getName());
		// This request has no stored reply, so offline it fails with -3000.
		assertEquals(-3000, code(api.getCompanyMenu(20181)));
	}

	@Test
	public void aFailedReplyIsServedTheLastGoodOne() {
		signIn("1012345678");
		GeneralApiServices api = ApiClient.createService(GeneralApiServices.class);
		int rooms = api.getRoomsByToken().blockingGet().getData().size();
		server.expire(sa.velverio.hmlaty.core.SessionManager.getUserData().getToken()); // now refused: 401
		// The refused call returns the stored room list with the same size.
		assertEquals(rooms, api.getRoomsByToken().blockingGet().getData().size());
	}

	private static int code(Single<?> call) {
		try {
			call.blockingGet();
		} catch (RuntimeException e) {
			// The cause of the thrown exception is expected to be the AppException that carries
			// the code.
			return ((AppException) e.getCause()).getCode();
		}
		fail("no error");
		// fail throws, so this return is only there to satisfy the int return type.
		return 0;
	}
}
