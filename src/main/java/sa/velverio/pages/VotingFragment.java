/*
 * Lists a hamla's polls by question, fetched through PagesService. Tapping a row opens a
 * single-choice dialog whose answers carry their vote counts, and confirming sends the chosen
 * answer's id and then reloads the list. The hamla id travels in the fragment arguments set by
 * newInstance, so the fragment has to be created that way. The inflated view and the service are
 * kept in fields so the asynchronous callbacks and later reloads can reach them.
 */
package sa.velverio.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.CodeResponse;

/**
 * The hamla's polls; a tap shows the answers with their counts, and the vote button sends the picked one.
 */
public class VotingFragment extends Fragment {

    /**
     * Argument key for the hamla id; newInstance writes it and load reads it again on every
     * request.
     */
    private static final String HAMLA_ID = "HAMLA_ID";

    private View view;
    private PagesService service;

    public static VotingFragment newInstance(int hamlaId) {
        VotingFragment fragment = new VotingFragment();
        Bundle args = new Bundle();
        args.putInt(HAMLA_ID, hamlaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_voting, container, false);
        ((RecyclerView) view.findViewById(R.id.rv_items)).setLayoutManager(new LinearLayoutManager(getContext()));
        service = PagesService.create(PagesService.class);
        load();
        return view;
    }

    private void load() {
        view.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        // Runs when the view is created and again after every vote, so the spinner is shown before
        // each request.
        service.getVotings(getArguments().getInt(HAMLA_ID), LegacyApp.getToken(getContext()), new Callback<PagesService.Poll[]>() {
            @Override
            public void success(PagesService.Poll[] polls, Response r) {
                // A reply that arrives after the fragment is no longer added is dropped, since its
                // context and view may no longer be usable.
                if (!isAdded())
                    return;
                view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                List<String> questions = new ArrayList<>();
                for (PagesService.Poll poll : polls)
                    questions.add(poll.question);
                // The adapter rows follow the polls array in order, so the click lambda maps a
                // tapped position straight back to its poll.
                view.findViewById(R.id.tv_no_data).setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
                ((RecyclerView) view.findViewById(R.id.rv_items)).setAdapter(new RowsAdapter(questions, null, position -> showAnswers(polls[position])));
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded())
                    return;
                view.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            }
        });
    }

    private void showAnswers(PagesService.Poll poll) {
        // Each label is the answer text plus its count, e.g. an answer "Yes" with 12 votes reads
        // "Yes (12)". Indexes follow poll.answers, so a picked index maps back to its answer.
        String[] answers = new String[poll.answers.size()];
        for (int i = 0; i < answers.length; i++)
            answers[i] = poll.answers.get(i).answer + " (" + poll.answers.get(i).count + ")";
        // A one-element array lets the item listener record the choice from inside a lambda. -1
        // means nothing is picked, matching the -1 passed so no item starts checked, and pressing
        // vote with no choice sends nothing.
        int[] picked = {-1};
        new AlertDialog.Builder(getContext())
                .setTitle(poll.question)
                .setSingleChoiceItems(answers, -1, (dialog, which) -> picked[0] = which)
                .setPositiveButton(R.string.lists_vote, (dialog, which) -> {
                    if (picked[0] >= 0)
                        vote(poll, poll.answers.get(picked[0]));
                })
                .setNegativeButton(R.string.cancel_btn, null)
                .show();
    }

    private void vote(PagesService.Poll poll, PagesService.Answer answer) {
        service.addVote(LegacyApp.getToken(getContext()), poll.id, answer.id, new Callback<CodeResponse>() {
            @Override
            public void success(CodeResponse codeResponse, Response r) {
                if (!isAdded())
                    return;
                // Code 1 is the only reply taken as a recorded vote; any other code shows the
                // not-sent message. The list reloads either way, so the counts shown are
                // refreshed.
                Toast.makeText(getContext(), codeResponse.getCode() == 1 ? R.string.screens_voted : R.string.screens_not_sent, Toast.LENGTH_LONG).show();
                load();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded())
                    Toast.makeText(getContext(), R.string.screens_not_sent, Toast.LENGTH_LONG).show();
            }
        });
    }
}
