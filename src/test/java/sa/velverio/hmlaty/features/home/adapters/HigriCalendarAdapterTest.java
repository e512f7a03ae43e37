/*
 * Drives the Hijri calendar adapter with no RecyclerView around it. It makes one holder from a
 * plain FrameLayout, binds the second of two days, then taps it. It binds again to check that the
 * tapped day now shows as selected. A second tap on the same day must not call the listener again.
 */
package sa.velverio.hmlaty.features.home.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.models.HijraCalndarDayItem;

@RunWith(RobolectricTestRunner.class)
public class HigriCalendarAdapterTest {

	@Test
	public void tapMovesTheSelectionAndASecondTapOnTheSameDayCallsNoListener() {
		ArrayList<HijraCalndarDayItem> days = new ArrayList<>();
		// Two days of the same month; the second one's date string "06/09/1445" is expected to
		// show as the label "6/9".
		days.add(new HijraCalndarDayItem(5, false, "05/09/1445", 0));
		days.add(new HijraCalndarDayItem(6, false, "06/09/1445", 1));
		List<Object> picked = new ArrayList<>();
		HigriCalendarAdapter adapter = new HigriCalendarAdapter(RuntimeEnvironment.getApplication(), days)
				.withItemClickListener(picked::add);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 0);
		adapter.onBindViewHolder(second, 1);
		assertEquals("6/9", ((TextView) second.itemView.findViewById(R.id.tv_day)).getText().toString());
		// An unselected day keeps its card hidden.
		assertEquals(View.INVISIBLE, second.itemView.findViewById(R.id.layout_card).getVisibility());

		second.itemView.performClick();
		// Nothing else rebinds this holder after the click, so it is bound again by hand to read
		// its selected look.
		adapter.onBindViewHolder(second, 1);
		assertEquals(days.get(1), picked.get(0));
		assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.layout_card).getVisibility());
		assertEquals(View.INVISIBLE, second.itemView.findViewById(R.id.tv_day).getVisibility());

		// The day is already selected here, so picked must still hold only the first call.
		second.itemView.performClick();
		assertEquals(1, picked.size());
	}
}
