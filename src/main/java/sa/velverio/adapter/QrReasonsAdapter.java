/*
 * Shows the reasons as checkable rows, of which only the row whose position equals selected is
 * checked on binding; selected starts at 0. A tap in a ReasonHolder moves selected, rebinds the
 * old and the new row, then passes the new position to the listener.
 */
package sa.velverio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sa.velverio.R;
import sa.velverio.api.response.QrReasonResponse;

/**
 * Single-choice list of QR scan reasons; the first one starts checked. A tap checks the row and
 * tells the listener its position.
 */
public class QrReasonsAdapter extends RecyclerView.Adapter<QrReasonsAdapter.ReasonHolder> {

    public interface OnReasonClickListener {
        void onReasonClick(int position);
    }

    private final LayoutInflater inflater;
    private final List<QrReasonResponse> reasons;
    private final OnReasonClickListener listener;
    /**
     * Index of the checked row. Starting at 0 checks the first reason before any tap, and with an
     * empty list no row matches it.
     */
    private int selected = 0;

    public QrReasonsAdapter(Context context, List<QrReasonResponse> reasons, OnReasonClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReasonHolder(inflater.inflate(R.layout.item_qr_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(ReasonHolder holder, int position) {
        holder.tvReason.setText(reasons.get(position).getName());
        holder.tvReason.setChecked(position == selected);
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    class ReasonHolder extends RecyclerView.ViewHolder {
        final CheckedTextView tvReason;

        ReasonHolder(View itemView) {
            super(itemView);
            tvReason = itemView.findViewById(R.id.tv_reason);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A row being removed or not yet laid out reports NO_POSITION; returning here
                // keeps selected from becoming -1.
                if (position == RecyclerView.NO_POSITION)
                    return;
                int previous = selected;
                selected = position;
                // Both rows are rebound so the old one unchecks and the new one checks. Tapping
                // the already checked row rebinds it twice and still calls the listener.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                listener.onReasonClick(position);
            });
        }
    }
}
