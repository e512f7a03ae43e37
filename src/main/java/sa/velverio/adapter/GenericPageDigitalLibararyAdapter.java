/*
 * Lists DataArbicResponse entries by book title, using the same generic_page_item layout as
 * GenericPageAdapter, with the launcher icon as every row's picture. getView reuses rows through a
 * ViewHolder in the view tag, and the background follows the same HAMLA_ID rule as that adapter.
 */
package sa.velverio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sa.velverio.R;
import sa.velverio.api.response.DataArbicResponse;
import sa.velverio.cach.Keys;

public class GenericPageDigitalLibararyAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater lInflater;
    private DataArbicResponse[] genericPageListResponse;

    public GenericPageDigitalLibararyAdapter(Context context, DataArbicResponse[] genericPageListResponse) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.genericPageListResponse = genericPageListResponse;
    }

    @Override
    public int getCount() {
        // The array length gives the row count, so the array passed in must not be null.
        return genericPageListResponse.length;
    }

    @Override
    public Object getItem(int position) {
        return genericPageListResponse[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // When nothing can be reused, a row is inflated and its children are cached in a holder on
        // the tag. A recycled row gets its holder back from there.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = view = lInflater.inflate(R.layout.generic_page_item, parent,
                    false);
            initialize(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The row text is taken from getBookTitel, not from a getTitle method as in the other
        // adapters.
        holder.tvGenericItem.setText(genericPageListResponse[position].getBookTitel());
        // With HAMLA_ID 20175 the row is transparent. Otherwise even positions are white and odd
        // positions gray, e.g. rows 0 and 2 white, row 1 gray.
        if (Keys.HAMLA_ID == 20175)
            holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        else if (position % 2 == 0)
            holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        else
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));


        // The same icon is set on every bind, so no network load is made and a recycled row never
        // shows another item's picture.
        holder.ivGenericItem.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));


        return view;
    }

    /**
     * Looks up the title, image and container views once per inflated row, before the holder is
     * stored in the tag.
     */
    private void initialize(View view, ViewHolder holder) {
        holder.tvGenericItem = (TextView) view.findViewById(R.id.tv_generic_item);
        holder.ivGenericItem = (ImageView) view.findViewById(R.id.iv_pic_item);
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item);
    }

    private static class ViewHolder {
        TextView tvGenericItem;
        ImageView ivGenericItem;
        LinearLayout layout;
    }

}
