/*
 * Supplies the rows of a notification list from a MenuResponse array, each row showing a title, a
 * details text and a circular image. getView inflates one layout, caches its children in a
 * ViewHolder kept in the view's tag, and refills them on every call. For Keys.HAMLA_ID 20217 the
 * row is compact, hiding details and arrow; for other ids it uses alternating colours. Images load
 * through Picasso at a size taken from dimension resources.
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

import de.hdodenhof.circleimageview.CircleImageView;

import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

public class WebNotificationAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater lInflater;
    private MenuResponse[] notificationResponses;

    public WebNotificationAdapter(Context context, MenuResponse[] notificationResponses) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.notificationResponses = notificationResponses;
    }

    @Override
    public int getCount() {
        // A null array throws here; an empty array gives an empty list.
        return notificationResponses.length;
    }

    @Override
    public Object getItem(int i) {
        return notificationResponses[i];
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow array order.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so the view lookups are
        // skipped.
        if (view == null) {
            holder = new ViewHolder();
            view = lInflater.inflate(R.layout.notification_item, viewGroup, false);
            initialize(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvTitleItem.setText(notificationResponses[position].getTitle());
        // getData() must be non-null for every item, and it is read again below for the image URL.
        holder.tvContentItem.setText(notificationResponses[position].getData().getDetails());
        if (Keys.HAMLA_ID != 20217) {
            // Even positions are white and odd ones gray; for example, position 3 gives 3 % 2 = 1,
            // so gray. Both branches set a colour, so a recycled row never keeps the previous
            // shade.
            if (position % 2 == 0) {
                holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            } else {
                holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            }
        } else {
            // This adapter never makes these views visible again or restores the border width.
            holder.tvContentItem.setVisibility(View.GONE);
            holder.arrowNoti.setVisibility(View.GONE);
            holder.ivPicItem.setBorderWidth(0);
        }
        // Sizes in pixels; Picasso resizes the download to them and centerCrop trims it to fill
        // the view exactly.
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_home_section_width);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_home_section_height);
        // A null or empty URL skips the download. Otherwise the placeholder shows while loading,
        // and the launcher icon replaces it if loading fails.
        if (notificationResponses[position].getData().getImage() != null && notificationResponses[position].getData().getImage().length() > 0) {
            Picasso.with(mContext)
                    .load(notificationResponses[position].getData().getImage())
                    .placeholder(R.drawable.image_loading)
                    .resize(width, height)
                    .centerCrop()
                    .error(R.mipmap.ic_launcher)
                    .into(holder.ivPicItem);
        } else {
            // A recycled row's pending load would otherwise replace the icon later
            Picasso.with(mContext).cancelRequest(holder.ivPicItem);
            holder.ivPicItem.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));
        }
        return view;
    }

    private void initialize(View v, ViewHolder holder) {

        holder.tvTitleItem = (TextView) v.findViewById(R.id.tv_generic_item);
        holder.tvContentItem = (TextView) v.findViewById(R.id.textView5);
        holder.ivPicItem = (CircleImageView) v.findViewById(R.id.iv_pic_item);
        holder.arrowNoti = (ImageView) v.findViewById(R.id.arrowNoti);
        holder.layout = (LinearLayout) v.findViewById(R.id.list_item);

    }

    private static class ViewHolder {
        TextView tvTitleItem;
        TextView tvContentItem;
        CircleImageView ivPicItem;
        ImageView arrowNoti;
        LinearLayout layout;
    }
}
