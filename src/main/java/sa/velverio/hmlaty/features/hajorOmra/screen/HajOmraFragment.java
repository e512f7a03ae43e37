/*
 * Once the view is created it builds the day strip and the event list, then asks the presenter for
 * the days. bindDays preselects the first day and loads its events; tapping another day loads that
 * day's events, which bindEvents copies into mEvents, the list the events adapter reads. Each
 * event row offers sharing its text and adding a note through a dialog that sends only non-empty
 * notes to the presenter.
 */
package sa.velverio.hmlaty.features.hajorOmra.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sa.velverio.LegacyApp;
import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.BaseFragment;
import sa.velverio.hmlaty.features.hajorOmra.presenters.HajOmraPresenter;
import sa.velverio.hmlaty.features.hajorOmra.presenters.HajOmraPresenterModel;
import sa.velverio.hmlaty.features.hajorOmra.view.HajOmraView;
import sa.velverio.hmlaty.features.home.adapters.HigriCalendarAdapter;
import sa.velverio.hmlaty.models.HijraCalndarDayItem;
import sa.velverio.hmlaty.models.apiresponse.EventDto;

/**
 * The Hajj / Omra programme: a strip of Hijri days and the chosen day's events, each of which can
 * be shared or given a note.
 */
public class HajOmraFragment extends BaseFragment<HajOmraPresenterModel, HajOmraView,
        HajOmraPresenter> implements HajOmraView {

    private HigriCalendarAdapter daysAdapter;
    /**
     * Shared with EventsAdapter and refilled in place by bindEvents, so the adapter never needs a
     * new list.
     */
    private final ArrayList<EventDto> mEvents = new ArrayList<>();
    private RecyclerView.Adapter<EventViewHolder> eventsAdapter;
    private TextView noDataTv;

    @Override
    protected HajOmraPresenter createPresenter() {
        return new HajOmraPresenter();
    }

    @Override
    protected HajOmraPresenterModel createPresentationModel() {
        return new HajOmraPresenterModel();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_haj_omra;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must stay first: it runs the presenter's one-time job after BaseFragment has attached
        // it.
        super.onViewCreated(view, savedInstanceState);
        // Looked up before any bind, because bindEvents toggles it on every result.
        noDataTv = view.findViewById(R.id.tv_no_data);

        daysAdapter = new HigriCalendarAdapter(getActivityContext(), new ArrayList<>())
                .withItemClickListener(item -> chooseDay((HijraCalndarDayItem) item));
        RecyclerView daysRv = view.findViewById(R.id.rv_days);
        daysRv.setLayoutManager(new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.HORIZONTAL, false));
        daysRv.setAdapter(daysAdapter);

        eventsAdapter = new EventsAdapter();
        RecyclerView eventsRv = view.findViewById(R.id.rv_events);
        eventsRv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        eventsRv.setAdapter(eventsAdapter);

        // Called last, after both adapters exist, since the reply reaches bindDays and then
        // bindEvents.
        getPresenter().loadDays();
    }

    private void chooseDay(HijraCalndarDayItem day) {
        // Each tap starts a new events request for that day's date string.
        day.setSelected(true);
        getPresenter().loadEvents(day.getDate());
    }

    @Override
    public void bindDays(ArrayList<HijraCalndarDayItem> days) {
        // With no days the strip is emptied and the event list cleared, which shows the no-data
        // text.
        if (days.isEmpty()) {
            daysAdapter.updateData(days);
            bindEvents(new ArrayList<>());
            return;
        }
        // The first day is chosen on load.
        daysAdapter.setLastSelectedDayItem(days.get(0));
        daysAdapter.updateData(days);
        // This also starts the first day's events request.
        chooseDay(days.get(0));
    }

    @Override
    public void bindEvents(ArrayList<EventDto> events) {
        // Clearing and refilling keeps the same list instance the adapter holds.
        mEvents.clear();
        mEvents.addAll(events);
        eventsAdapter.notifyDataSetChanged();
        noDataTv.setVisibility(mEvents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showAddNoteDialog(EventDto event) {
        EditText noteEd = new EditText(getActivityContext());
        noteEd.setHint(R.string.haj_omra_note_hint);
        new AlertDialog.Builder(getActivityContext())
                .setTitle(R.string.haj_omra_add_note)
                .setView(noteEd)
                .setPositiveButton(R.string.done, (dialog, which) -> {
                    // Input of only spaces trims to empty.
                    String note = noteEd.getText().toString().trim();
                    // An empty note is not sent.
                    if (!TextUtils.isEmpty(note)) {
                        getPresenter().addNote(event, note);
                    }
                })
                .setNegativeButton(R.string.cancel_btn, null)
                .show();
    }

    /**
     * Looks up a row's four views once, when the row is created.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView timeTv;
        final View shareBtn;
        final View noteBtn;

        EventViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_event_name);
            timeTv = itemView.findViewById(R.id.tv_event_time);
            shareBtn = itemView.findViewById(R.id.btn_event_share);
            noteBtn = itemView.findViewById(R.id.btn_event_note);
        }
    }

    /**
     * An inner class, so it can read mEvents and open the fragment's note dialog.
     */
    private class EventsAdapter extends RecyclerView.Adapter<EventViewHolder> {

        @NonNull
        @Override
        public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EventViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
            EventDto event = mEvents.get(position);
            holder.nameTv.setText(event.getName());
            holder.timeTv.setText(event.getSimpleFromTo());
            // Listeners are set again on every bind, so a recycled row acts on the event it now
            // shows.
            holder.shareBtn.setOnClickListener(
                    v -> LegacyApp.shareText(getActivityContext(), event.getShareTxt()));
            holder.noteBtn.setOnClickListener(v -> showAddNoteDialog(event));
        }

        @Override
        public int getItemCount() {
            return mEvents.size();
        }
    }
}
