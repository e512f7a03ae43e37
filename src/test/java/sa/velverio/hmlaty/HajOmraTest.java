/*
 * Opens the Haj and Omra programme screen from the main screen and checks its day list, each day's
 * events, and an event's share and note actions. Robolectric does not lay out RecyclerViews on its
 * own, so rows measures and lays each list out before counting the children it bound. open returns
 * only once the screen has made its single getProgramByDay request and at least one event row
 * exists. The tests then tap day cards and event buttons, and read the share intent and the
 * server's request counts.
 */
package sa.velverio.hmlaty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sa.velverio.hmlaty.features.hajorOmra.screen.HajOmraActivity;

public class HajOmraTest extends AppTest {

	private HajOmraActivity open() {
		click(signIn("1012345678").findViewById(R.id.btn_haj_omra));
		HajOmraActivity activity = nextActivity(HajOmraActivity.class);
		// The events have to be bound as well, because the first request alone does not mean the
		// list is filled.
		waitUntil(() -> server.requests("getProgramByDay") == 1 && rows(activity, R.id.rv_events) > 0);
		return activity;
	}

	private static int rows(HajOmraActivity activity, int id) {
		RecyclerView list = activity.findViewById(id);
		// measure(0, 0) passes UNSPECIFIED specs, and the layout bounds of 1000 by 2000 leave room
		// for every row these tests expect.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		// The count is the number of rows bound within those bounds, which is the number of items
		// in these small lists.
		return list.getChildCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theProgrammesDaysShowAndTheFirstDaysEventsAreListed() {
		HajOmraActivity activity = open();
		RecyclerView days = activity.findViewById(R.id.rv_days);
		assertEquals(3, rows(activity, R.id.rv_days));
		// The first day card shows its date as 5/12, and its layout_card is visible, which marks
		// that day as chosen.
		assertEquals("5/12", text(days.getChildAt(0), R.id.tv_day_card));
		assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.layout_card).getVisibility());
		RecyclerView events = activity.findViewById(R.id.rv_events);
		assertEquals(2, rows(activity, R.id.rv_events));
		assertEquals("طواف القدوم", text(events.getChildAt(0), R.id.tv_event_name));
		// Event times read as a From and To range in 12-hour form.
		assertEquals("From 08:00 AM To 10:00 AM", text(events.getChildAt(0), R.id.tv_event_time));
	}

	@Test
	public void choosingADayListsItsEventsAndADayWithoutEventsSaysSo() {
		HajOmraActivity activity = open();
		RecyclerView days = activity.findViewById(R.id.rv_days);
		rows(activity, R.id.rv_days);
		// The third day has no events, so the list empties and the no-data text appears.
		click(days.getChildAt(2));
		waitUntil(() -> rows(activity, R.id.rv_events) == 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());

		click(days.getChildAt(1));
		// The second day has one event, and the no-data text is hidden again.
		waitUntil(() -> rows(activity, R.id.rv_events) == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
		assertEquals("التروية في منى", text(((RecyclerView) activity.findViewById(R.id.rv_events)).getChildAt(0),
				R.id.tv_event_name));
	}

	@Test
	public void anEventIsSharedAndItsNoteSentButAnEmptyNoteIsNot() {
		HajOmraActivity activity = open();
		View row = ((RecyclerView) activity.findViewById(R.id.rv_events)).getChildAt(1);
		click(row.findViewById(R.id.btn_event_share));
		Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		// The shared text is the company name, the event name, the From time and the To time on
		// separate lines.
		assertEquals("Elsondos\nمحاضرة\nFrom 06:00 PM\nTo 07:00 PM", shared.getStringExtra(Intent.EXTRA_TEXT));

		click(row.findViewById(R.id.btn_event_note));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming with an empty note sends no addEventNote request.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, server.requests("addEventNote"));

		click(row.findViewById(R.id.btn_event_note));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Bring water");
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		waitUntil(() -> "Note sent".equals(ShadowToast.getTextOfLatestToast()));
		// Only the non-empty note reaches the server, and a toast confirms it was sent.
		assertEquals(1, server.requests("addEventNote"));
	}
}
