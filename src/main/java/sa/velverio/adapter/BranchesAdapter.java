/*
 * Binds a list of NearestBranchsResponse entries to rows inflated from branches_layout, showing
 * each entry's title, phone text and picture. getView reuses a recycled row through the ViewHolder
 * kept in its tag, which initialize fills once, then sets the text, an alternating background and
 * the image. The global Keys.HAMLA_ID, read on every bind, and the ramadanQuraa flag decide
 * whether the phone shows and where the picture comes from. The constructors keep the caller's
 * list by reference, so the adapter reads that same list on every call.
 */
package sa.velverio.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import sa.velverio.api.response.NearestBranchsResponse;
import sa.velverio.cach.Keys;

public class BranchesAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater lInflater;
    private ArrayList<NearestBranchsResponse> nearestBranchsResponses;
    /**
     * Only the three-argument constructor sets this; the two-argument constructor leaves it false,
     * so adapters built with it never take the first image branch in getView.
     */
    private boolean ramadanQuraa;

    public BranchesAdapter(Context context, ArrayList<NearestBranchsResponse> nearestBranchsResponses) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.nearestBranchsResponses = nearestBranchsResponses;
    }

    public BranchesAdapter(Context context, ArrayList<NearestBranchsResponse> nearestBranchsResponses, boolean ramadanQuraa) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.nearestBranchsResponses = nearestBranchsResponses;
        this.ramadanQuraa = ramadanQuraa;
    }


    @Override
    public int getCount() {
        return nearestBranchsResponses.size();
    }

    @Override
    public Object getItem(int position) {
        return nearestBranchsResponses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position rather than the item
        // behind it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        // A null convertView means no row is free for reuse. A new row is inflated, with parent
        // used only for layout params, and its children are looked up once and cached in the tag.
        // A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = view = lInflater.inflate(R.layout.branches_layout, parent,
                    false);
            initialize(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvGenericItem.setText(nearestBranchsResponses.get(position).getTitle());

        if (Keys.HAMLA_ID == 20194 || Keys.HAMLA_ID == 20184)
            holder.tvPhone.setVisibility(View.GONE);
        else
            holder.tvPhone.setText(nearestBranchsResponses.get(position).getPhones());

        // Even positions get white and odd ones the gray resource, e.g. rows 0 and 2 white, rows 1
        // and 3 gray. Both cases set a color, so a recycled row does not keep its old stripe.
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        else
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));


        // These are pixel sizes from dimension resources. Picasso resizes each loaded image to
        // them and center-crops it to fill exactly width by height.
        int width = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_home_section_width);
        int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_home_section_height);

        // This branch passes a non-empty getFileUrl to Picasso; an empty one takes the fixed drawable below.
        if (Keys.HAMLA_ID == 20245 && ramadanQuraa && !TextUtils.isEmpty(nearestBranchsResponses.get(position).getFileUrl())){
            Picasso.with(mContext).load(nearestBranchsResponses.get(position).getFileUrl()).placeholder(R.drawable.image_loading)
                    .resize(width, height)
                    .centerCrop()
                    .error(R.mipmap.ic_launcher).into(holder.ivGenericItem);
        } else {
            // The network image is loaded only when content is non-null and the file URL is
            // non-empty; otherwise a fixed drawable is set. With HAMLA_ID 20194 or 20184, img2 is
            // used in both cases instead.
            if (nearestBranchsResponses.get(position).getContent() != null && nearestBranchsResponses.get(position).getFileUrl() != null && nearestBranchsResponses.get(position).getFileUrl().length() > 0) {
                if (Keys.HAMLA_ID == 20194 || Keys.HAMLA_ID == 20184)
                    holder.ivGenericItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img2));
                else {
                    Picasso.with(mContext).load(nearestBranchsResponses.get(position).getFileUrl()).placeholder(R.drawable.image_loading)
                            .resize(width, height)
                            .centerCrop()
                            .error(R.mipmap.ic_launcher).into(holder.ivGenericItem);
                }
            } else {
                if (Keys.HAMLA_ID == 20194 || Keys.HAMLA_ID == 20184)
                    holder.ivGenericItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img2));
                else
                    holder.ivGenericItem.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));
            }
        }

        // This runs after the branches above for every row with a non-empty file URL, so Picasso
        // gets a second request for the same ImageView. Picasso keeps only the latest request per
        // target, so this load sets the final image, even over img2.
        if (nearestBranchsResponses.get(position).getFileUrl() != null && !nearestBranchsResponses.get(position).getFileUrl().isEmpty()){
            Picasso.with(mContext).load(nearestBranchsResponses.get(position).getFileUrl()).placeholder(R.drawable.image_loading)
                    .resize(width, height)
                    .centerCrop()
                    .error(R.mipmap.ic_launcher).into(holder.ivGenericItem);
        }

        return view;
    }


    /**
     * Looks up the four children of a freshly inflated row. It must run before the holder goes
     * into the tag, because recycled rows read these fields back without another lookup.
     */
    private void initialize(View view, ViewHolder holder) {
        holder.tvGenericItem = (TextView) view.findViewById(R.id.tv_generic_item);
        holder.ivGenericItem = (ImageView) view.findViewById(R.id.iv_pic_item);
        holder.tvPhone = (TextView) view.findViewById(R.id.textView21);
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item);
    }

    /**
     * Caches a row's child views so reused rows skip findViewById. Each row's tag holds one
     * instance.
     */
    private static class ViewHolder {
        TextView tvGenericItem;
        TextView tvPhone;
        LinearLayout layout;
        ImageView ivGenericItem;

    }

}
