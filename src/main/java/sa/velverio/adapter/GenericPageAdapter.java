/*
 * Lists an array of MenuResponse entries as rows of generic_page_item, showing each entry's title.
 * The picture does not come from the row's own entry but from the static
 * LegacyApp.SelectedhamlatyObject, so every row loads the same image. Rows are recycled through a
 * ViewHolder stored in the view tag, and the global Keys.HAMLA_ID picks the background.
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

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;

public class GenericPageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater lInflater;
    private MenuResponse[] genericPageListResponse;

    public GenericPageAdapter(Context context, MenuResponse[] genericPageListResponse) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.genericPageListResponse = genericPageListResponse;
    }

    @Override
    public int getCount() {
        // The row count is the array length, so a null array fails on the first call.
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
        // When nothing can be reused, a row is inflated and initialize caches its three children
        // in the holder on the tag. A recycled row reads that holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = view = lInflater.inflate(R.layout.generic_page_item, parent,
                    false);
            initialize(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvGenericItem.setText(genericPageListResponse[position].getTitle());
        // With HAMLA_ID 20175, every row is transparent. Otherwise rows alternate white on even
        // positions and gray on odd ones, e.g. position 3 is gray.
        if (Keys.HAMLA_ID == 20175)
            holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        else if (position % 2 == 0)
            holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        else
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));

        // The load runs only while a selected object exists. When it is null, the ImageView keeps
        // whatever the layout or an earlier bind left in it. A failed load shows the launcher
        // icon.
        if (LegacyApp.SelectedhamlatyObject != null) {
            Picasso.with(mContext).load(LegacyApp.SelectedhamlatyObject.getImage()).placeholder(R.drawable.image_loading)
                    .error(R.mipmap.ic_launcher).into(holder.ivGenericItem);
        }


        return view;
    }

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
