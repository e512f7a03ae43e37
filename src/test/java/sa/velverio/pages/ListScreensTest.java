package sa.velverio.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.hmlaty.AppTest;
import sa.velverio.hmlaty.features.main.screens.MainActivity;
import sa.velverio.section.AlbumViewActivity;
import sa.velverio.section.CustomeListActivity;
import sa.velverio.section.GalleryPhotoView;
import sa.velverio.section.VideosSection;

/**
 * Signs in a member and opens list screens from the home menu: parent menus, custom lists, gallery
 * and album grids, videos, polls, the feedback form, contacts, the member's QR code and the live
 * stream. Each test taps a menu title, picks up the activity it started and acts on that screen's
 * list or buttons. Then it checks the next screen, the started intent's extras, dialogs, toasts or
 * how many requests the fake server saw. The static helpers tap, tapRow and started do the list
 * waiting and intent reading that the tests share.
 */
public class ListScreensTest extends AppTest {

	/** Taps the item of this title once the list (the home menu or a screen's) has loaded. */
	static void tap(ListView list, String title) {
		waitUntil(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every item is taken as a MenuResponse, so this overload only suits lists of menu
			// items.
			if (title.equals(((MenuResponse) list.getAdapter().getItem(i)).getTitle())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + title);
	}

	/**
	 * Shortcut for the home menu list of a signed-in main activity.
	 */
	static void tap(MainActivity main, String title) {
		tap((ListView) main.findViewById(R.id.lv_home_menu), title);
	}

	/** Waits for the recycler's rows and returns their number, then taps the first. */
	static int tapRow(RecyclerView list) {
		// Holder 0 exists only once the recycler has loaded and laid out its rows; before that,
		// the lookup returns null.
		waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		// The count is read after the tap, once the rows are known to have loaded.
		return list.getAdapter().getItemCount();
	}

	static Intent started() {
		// Robolectric removes the intent it returns from the queue of started activities, so each
		// call yields the next one, or null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void parentMenuListsItsChildrenAndATapRoutesTheChild() {
		tap(signIn("1012345678"), "Services");
		tap((ListView) nextActivity(GenericMenuListActivity.class).findViewById(R.id.lv_items), "Camp rules");
		nextActivity(DetailContentView.class);
	}

	@Test
	public void customListShowsTheSectionsItemsAndATapOpensOneAsAPage() {
		tap(signIn("1012345678"), "Offers");
		CustomeListActivity list = nextActivity(CustomeListActivity.class);
		assertEquals("Offers", list.getTitle().toString());
		tap((ListView) list.findViewById(R.id.lv_items), "Hajj package");
		nextActivity(DetailContentView.class);
	}

	@Test
	public void galleryAndAlbumShowTheirPhotosAndATapOpensThePhoto() {
		MainActivity main = signIn("1012345678");
		tap(main, "Gallery");
		assertEquals(1, tapRow((RecyclerView) nextActivity(GalleryPhotoView.class).findViewById(R.id.rv_items)));
		// The gallery passes the photo's full URL to the image screen under the "GENARIC_STRING"
		// extra.
		assertEquals(System.getProperty("velverio.api.url") + "files/camp.png", nextActivity(ImageViewActivity.class).getIntent().getStringExtra("GENARIC_STRING"));
		tap(main, "Camp album");
		assertEquals(2, tapRow((RecyclerView) nextActivity(AlbumViewActivity.class).findViewById(R.id.rv_items)));
		assertEquals("Tents", nextActivity(ImageViewActivity.class).getTitle().toString());
	}

	@Test
	public void videosSectionListsItsVideosAndATapPlaysOne() {
		tap(signIn("1012345678"), "Videos");
		assertEquals(1, tapRow((RecyclerView) nextActivity(VideosSection.class).findViewById(R.id.rv_items)));
		// The video's URL travels under the "Videos_url" extra of the started intent.
		assertEquals(System.getProperty("velverio.api.url") + "files/video.mp4", started().getStringExtra("Videos_url"));
	}

	@Test
	public void aVoteIsCountedAndNoChoiceSendsNothing() {
		MainActivity main = signIn("1012345678");
		tap(main, "Polls");
		// Polls are shown inside the home activity, so the test waits for its recycler to appear
		// there.
		waitUntil(() -> main.findViewById(R.id.rv_items) != null);
		RecyclerView polls = main.findViewById(R.id.rv_items);
		tapRow(polls);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming without choosing any answer must send no vote.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, server.requests("AddVote"));

		tapRow(polls);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The adapter in place before voting is kept, so the test can wait for the reloaded list,
		// which sets a new adapter.
		Object shown = polls.getAdapter();
		// Chooses the answer at index 1 before confirming.
		dialog.getListView().performItemClick(null, 1, 1);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		waitUntil(() -> polls.getAdapter() != shown);
		tapRow(polls);
		ListView answers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// After the vote, the answer's label carries its count in parentheses.
		assertEquals("Sunday (3)", answers.getAdapter().getItem(1).toString());
	}

	@Test
	public void feedbackIsSentAndABadEmailIsRefusedOnTheForm() {
		tap(signIn("1012345678"), "Feedback");
		FeedbackActivity form = nextActivity(FeedbackActivity.class);
		EditText email = form.findViewById(R.id.ed_email);
		((EditText) form.findViewById(R.id.ed_name)).setText("Sara");
		((EditText) form.findViewById(R.id.ed_message)).setText("Thanks");
		email.setText("sara@");
		// "sara@" is refused with an error on the email field; the single AddFeedback request
		// counted later shows that this attempt sent nothing.
		click(form.findViewById(R.id.btn_send));
		assertEquals(form.getString(R.string.lists_bad_email), email.getError().toString());

		email.setText("sara@example.com");
		click(form.findViewById(R.id.btn_send));
		// The form closes itself once the feedback has been sent.
		waitUntil(form::isFinishing);
		assertEquals(form.getString(R.string.screens_sent), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.requests("AddFeedback"));
	}

	@Test
	public void contactsShowTheCompanysDetailsEachWithItsAction() {
		tap(signIn("1012345678"), "Contact us");
		LinearLayout actions = nextActivity(ContactsActivity.class).findViewById(R.id.layout_actions);
		// The contacts screen has eight action rows; the first is the phone number, and tapping it
		// opens a dialog whose message ends with that number.
		assertEquals(8, actions.getChildCount());
		assertEquals("Call: 0112345678", ((TextView) actions.getChildAt(0)).getText().toString());
		click(actions.getChildAt(0));
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertTrue(message.getText().toString().endsWith(" 0112345678"));
		click(actions.getChildAt(2)); // WhatsApp, here the share sheet
		// The started intent wraps the real message intent under EXTRA_INTENT, as a chooser does,
		// so the text is read from the inner intent.
		assertEquals("Hello, I am contacting you from Elsondos",
				((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void myQrCodeIsTheIdTheScannerSends() throws Exception {
		tap(signIn("1012345678"), "My QR");
		ImageView qr = nextActivity(GenerateQRActivity.class).findViewById(R.id.iv_qr);
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// getPixels fills one ARGB int per pixel, row by row, with the bitmap's width as the
		// stride.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		// ZXing reads the shown image back, and its text must be "501".
		assertEquals("501", new QRCodeReader().decode(image).getText());
	}

	@Test
	public void thePlayerPlaysTheStreamOnlyWhileItIsBroadcast() {
		MainActivity main = signIn("1012345678");
		tap(main, "Live");
		StreamPlayerActivity player = nextActivity(StreamPlayerActivity.class);
		// Before any broadcast, the player screen shows a toast and closes itself.
		waitUntil(player::isFinishing);
		assertEquals("The live stream has not started", ShadowToast.getTextOfLatestToast());

		tap(main, "Broadcast");
		// The broadcast screen is built through a controller from the started intent, so its end
		// can be driven by hand.
		ActivityController<StreamActivity> controller = Robolectric.buildActivity(StreamActivity.class, started()).setup();
		StreamActivity broadcast = controller.get();
		click(broadcast.findViewById(R.id.btn_live));
		TextView status = broadcast.findViewById(R.id.tv_status);
		// The broadcast counts as live once its status text reads the live string.
		waitUntil(() -> broadcast.getString(R.string.screens_live).equals(status.getText().toString()));
		tap(main, "Live");
		VideoView video = nextActivity(StreamPlayerActivity.class).findViewById(R.id.video_view);
		waitUntil(() -> shadowOf(video).getVideoURIString() != null);
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/live/137.m3u8"));

		controller.pause().stop().destroy(); // the broadcast ends with its screen
		// Waits for the second SetLive request, which follows the destroy, before checking that
		// Live has nothing to play.
		waitUntil(() -> server.requests("SetLive") == 2);
		tap(main, "Live");
		// The method reference calls nextActivity once, when the expression is evaluated; only
		// isFinishing is polled after that.
		waitUntil(nextActivity(StreamPlayerActivity.class)::isFinishing);
	}
}
