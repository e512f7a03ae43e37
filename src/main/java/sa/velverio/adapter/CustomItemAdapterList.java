/*
 * Shows MenuResponse entries as rows of the notification_item layout, each with the title, the
 * details text and an image from the entry's nested data object. getView recycles rows through a
 * ViewHolder kept in the view tag and filled by initialize. It then binds the texts, an
 * alternating white or gray background, and either a Picasso-loaded image or the launcher icon.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;

public class CustomItemAdapterList extends BaseAdapter {
    private Context mContext;
    private LayoutInflater lInflater;
    private ArrayList<MenuResponse> menuResponses;

    public CustomItemAdapterList(Context context, ArrayList<MenuResponse> menuResponses) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.menuResponses = menuResponses;
    }

    @Override
    public int getCount() {
        // The count is read from the list on each call, so the list passed to the constructor must
        // not be null.
        return menuResponses.size();
    }

    @Override
    public Object getItem(int position) {
        return menuResponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // When nothing can be reused, a row is inflated and its views are cached in a holder on
        // the tag. A recycled row brings that holder back instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = view = lInflater.inflate(R.layout.notification_item, parent,
                    false);
            initialize(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvTitleItem.setText(menuResponses.get(position).getTitle());

        // getData() is dereferenced without a check, so every entry needs a non-null data object
        // or binding throws a NullPointerException.
        holder.tvContentItem.setText(menuResponses.get(position).getData().getDetails());

        if (position % 2 == 0)
            holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        else
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));

        // Picasso resizes the image to these dimension-resource pixel sizes and center-crops it to
        // fill them.
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_home_section_width);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_home_section_height);

        // A null or empty image string skips the network load, and the launcher icon then replaces
        // any picture a recycled row kept from its last item. If a download fails, ic_logo_form is
        // shown.
        if (
                menuResponses.get(position).getData().getImage() != null
                        && menuResponses.get(position).getData().getImage().length()
                        > 0

                ) {
            Picasso.with(mContext).load(menuResponses.get(position).getData().getImage()).placeholder(R.drawable.image_loading)
                    .resize(width, height)
                    .centerCrop()
                    .error(R.drawable.ic_logo_form).into(holder.ivPicItem);

        } else {
            holder.ivPicItem.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));

        }

        return view;
    }

    private void initialize(View view, ViewHolder holder) {
        holder.tvTitleItem = (TextView) view.findViewById(R.id.tv_generic_item);
        holder.tvContentItem = (TextView) view.findViewById(R.id.textView5);
        holder.ivPicItem = (ImageView) view.findViewById(R.id.iv_pic_item);
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item);
    }

    private static class ViewHolder {
        TextView tvTitleItem, tvContentItem;
        ImageView ivPicItem;
        LinearLayout layout;
    }

}
