/*
 * Signs in a member, taps items of the home menu by title and checks which screen each opens and
 * what it shows: title, details text, placeholder image, loaded URL, playing media or a toast. The
 * helpers signIn, nextActivity, waitUntil, click, openLogin and server come from AppTest. Within
 * one test the signed-in home activity is kept in a field, so later menu taps reuse the same
 * session. The base URL for served files is rebuilt before each test from the system property
 * velverio.api.url.
 */
package sa.velverio.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.DataArbicResponse;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.hmlaty.AppTest;
import sa.velverio.section.SectionGenericPageActivity;

/** The routed screens that show one item, opened from the home menu of a signed-in member. */
public class ContentScreensTest extends AppTest {

	/**
	 * Starts null in each test, because JUnit makes a new instance per test; menu fills it on
	 * first use.
	 */
	private Activity main;
	private String files;

	@Before
	public void filesUrl() {
		// Expected media and page URLs are this prefix plus a file name, for example files +
		// "guide.html".
		files = System.getProperty("velverio.api.url") + "files/";
	}

	/** Taps the item of this title (a menu item or a book) in a list, once it is loaded. */
	private static void tap(ListView list, String title) {
		// The list's adapter is set only once its data has loaded, so the loop must not run before
		// then.
		waitUntil(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// The home menu holds MenuResponse items and book lists hold DataArbicResponse items;
			// any other item type fails the cast.
			if (title.equals(item instanceof MenuResponse ? ((MenuResponse) item).getTitle() : ((DataArbicResponse) item).getBookTitel())) {
				// A null view is passed and i is used as both the position and the id, which is
				// enough to reach the list's item-click listener.
				list.performItemClick(null, i, i);
				return;
			}
		}
		// Failing with the missing title makes a renamed or absent item easy to spot.
		throw new AssertionError("no " + title);
	}

	/** Taps the home menu's item (signing in first). */
	private void menu(String title) {
		// Signs in only on the first call in a test, so a second menu tap goes back to the same
		// home screen.
		main = main != null ? main : signIn("1012345678");
		tap(main.findViewById(sa.velverio.hmlaty.R.id.lv_home_menu), title);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void contentNotificationAndNewsPagesShowTitleDetailsAndImage() {
		menu("About us");
		DetailContentView content = nextActivity(DetailContentView.class);
		assertEquals("About us", text(content, R.id.tv_title));
		assertEquals("Welcome, pilgrims", text(content, R.id.tv_details));
		// The image view still shows the loading placeholder resource, which it was given before
		// any picture loaded.
		assertEquals(R.drawable.image_loading, shadowOf(((ImageView) content.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());

		menu("Notice");
		assertEquals("Gate 4 is closed", text(nextActivity(WebNotificationDetail.class), R.id.tv_details));

		menu("Company news");
		// Company news shows its details inside the home activity instead of opening a new one, so
		// the main looper is idled to let that pending UI work finish before tv_details is read
		// from main.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Buses leave at six", text(main, R.id.tv_details));
	}

	@Test
	public void companySectionOfItsOwnOpensDisplayContent() {
		// Signs in through the login opened with "20242" and a different member, whose company has
		// its own Umrah program section.
		main = signIn(openLogin("20242"), "2024200001");
		menu("Umrah program");
		assertEquals("Ten days in Makkah", text(nextActivity(DisplayContentActivity.class), R.id.tv_details));
	}

	@Test
	public void imageLinkAndVideoPagesShowTheirUrl() {
		menu("Camp photo");
		ImageViewActivity image = nextActivity(ImageViewActivity.class);
		assertEquals("Camp photo", image.getTitle());
		assertEquals(R.drawable.image_loading, shadowOf(((ImageView) image.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
		// Checks that the image was requested from the server exactly once.
		waitUntil(() -> server.requests("camp.png") == 1);

		menu("Hajj guide");
		WebPageView web = nextActivity(WebPageView.class);
		assertEquals("Hajj guide", web.getTitle());
		assertEquals(files + "guide.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

		menu("Rituals");
		VideoView video = nextActivity(VideoActivity.class).findViewById(R.id.video_view);
		assertEquals(files + "video.mp4", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
	}

	@Test
	public void soundSectionPlaysNextAndPreviousAndStopsOnClose() {
		// The shadow player needs media info before it can prepare this data source; here that is
		// a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "sound.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		menu("Duas");
		tap(nextActivity(SectionGenericPageActivity.class).findViewById(R.id.lv_generic), "Talbiyah");
		// A one-slot array lets the lambda keep the intent it found, since a lambda may only
		// capture effectively final locals.
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// The sound screen is built by hand from that intent through a controller, so the test can
		// later drive pause, stop and destroy itself.
		ActivityController<SoundActivity> controller = Robolectric.buildActivity(SoundActivity.class, next[0]).setup();
		SoundActivity sound = controller.get();
		waitUntil(() -> LegacyApp.mediaPlayer.isPlaying());
		assertEquals("Talbiyah", text(sound, R.id.tv_title));

		click(sound.findViewById(R.id.btn_next));
		click(sound.findViewById(R.id.btn_next));
		waitUntil(() -> LegacyApp.mediaPlayer.isPlaying());
		assertEquals("Arafat dua", text(sound, R.id.tv_title));
		click(sound.findViewById(R.id.btn_previous));
		assertEquals("Talbiyah", text(sound, R.id.tv_title));

		// The shadow is taken before the destroy, because the static player field is null
		// afterwards.
		ShadowMediaPlayer player = Shadow.extract(LegacyApp.mediaPlayer);
		controller.pause().stop().destroy();
		// Closing the screen must release the shared player: the static field is cleared and the
		// player ends.
		assertNull(LegacyApp.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void templatePageAndFlippedLabListTheTemplatesEntries() {
		menu("Forms");
		TemplatesActivity forms = nextActivity(TemplatesActivity.class);
		assertEquals("Forms", forms.getTitle());
		ListView entries = forms.findViewById(R.id.lv_items);
		waitUntil(() -> entries.getAdapter() != null);
		assertEquals(1, entries.getAdapter().getCount());

		menu("Lab");
		// Lab opens the same templates screen, but a tap on one of its entries opens it as a
		// digital library detail page.
		tap(nextActivity(TemplatesActivity.class).findViewById(R.id.lv_items), "Lab sheet 2");
		assertEquals("Lab sheet 2", text(nextActivity(DetailContentViewDigitalLibrary.class), R.id.tv_title));
	}

	@Test
	public void bookWithoutUrlSaysUrlNotFound() {
		menu("Old book");
		// A book with no URL opens no screen and only shows this toast.
		assertEquals("URL not found", ShadowToast.getTextOfLatestToast());
	}
}
