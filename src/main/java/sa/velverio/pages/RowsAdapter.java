/*
 * A RecyclerView adapter over two parallel lists. Each row shows the text at its position and,
 * when the images list is present, the image URL at the same position, loaded with Picasso. Row
 * taps report the holder's current adapter position to the OnRowClick listener.
 */
package sa.velverio.pages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sa.velverio.R;

/**
 * Plain RecyclerView rows for the list screens: a text and, when given, an image.
 */
public class RowsAdapter extends RecyclerView.Adapter<RowsAdapter.Holder> {

    public interface OnRowClick {
        void onRowClick(int position);
    }

    /**
     * This list's size is the item count, so images, when given, needs an entry for every text.
     */
    private final List<String> texts;
    private final List<String> images;
    private final OnRowClick listener;

    /** images may be null (text-only rows); an empty URL hides that row's image. */
    public RowsAdapter(List<String> texts, List<String> images, OnRowClick listener) {
        this.texts = texts;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rows, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(texts.get(position));
        String url = images == null ? null : images.get(position);
        // Both branches set visibility because holders are recycled. Otherwise a row without an
        // image could keep the image shown by an earlier row.
        if (url != null && url.length() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(holder.image.getContext()).load(url).placeholder(R.drawable.image_loading).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The position is read at click time rather than captured during the bind, so it stays
        // correct if rows shift after binding.
        holder.itemView.setOnClickListener(v -> listener.onRowClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView image;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_row);
            image = view.findViewById(R.id.iv_row);
        }
    }
}
