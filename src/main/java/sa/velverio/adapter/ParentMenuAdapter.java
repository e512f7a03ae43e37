/*
 * Supplies the rows of a menu list from an ArrayList of MenuResponse items, using one of two row
 * layouts. getItemViewType picks the section or page layout. getView inflates that layout only
 * when no recycled view is given, caches its children in a ViewHolder and then fills them on every
 * call. Each row gets the item's title, a FontAwesome glyph chosen from the item's template, and
 * colours or backgrounds that depend on Keys.HAMLA_ID.
 */
package sa.velverio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sa.velverio.R;
import sa.velverio.api.response.MenuResponse;
import sa.velverio.cach.Keys;
import sa.velverio.view.FontAwesomeIcons;

public class ParentMenuAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater lInflater;
    /**
     * Stored by reference; getCount, getItem and getView read it on each call, so its size and
     * contents at that moment decide what the list shows.
     */
    private ArrayList<MenuResponse> menuResponses;
    private String type;

    /**
     * The context is kept for resources and assets used in getView, while the inflater is fetched
     * once here and reused for every row.
     */
    public ParentMenuAdapter(Context context, ArrayList<MenuResponse> menuResponses, String type) {
        mContext = context;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.menuResponses = menuResponses;
        this.type = type;

    }

    @Override
    public int getCount() {
        return menuResponses.size();
    }

    @Override
    public Object getItem(int i) {
        return menuResponses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType returns, 0 and 1, because the list view
        // keeps a separate pool of recycled views for each type.
        return 2;
    }

    // 0 for the section layout, 1 for the page layout. For HAMLA_ID 20181 every row uses the
    // section layout, whatever the item's type.
    @Override
    public int getItemViewType(int position) {
        // The HAMLA_ID test runs first, so for 20181 getType() is never called; otherwise a null
        // type throws. Example: type "page" with any other HAMLA_ID gives 1, the page layout.
        return Keys.HAMLA_ID == 20181 || menuResponses.get(position).getType().equals("section") ? 0 : 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The row layout is picked only when a view is first inflated. The list recycles a view
        // only for a row of the same view type, so it keeps the right layout and holder.
        if (view == null) {
            holder = new ViewHolder();
            view = lInflater.inflate(getItemViewType(position) == 0 ? R.layout.parent_section_item
                    : R.layout.parent_page_item, viewGroup, false);

            initialize(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only these three HAMLA_ID values change a row's background; any other value keeps
        // whatever the inflated layout defines.
        if (Keys.HAMLA_ID == 10128) {
            holder.linear.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item));
        } else if (Keys.HAMLA_ID == 10151) {
            holder.rl_1.setBackground(mContext.getResources().getDrawable(R.drawable.img2));
            holder.linear.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        } else if (Keys.HAMLA_ID == 20219) {
            holder.linear.setBackground(mContext.getResources().getDrawable(R.drawable.img2));
        }

        holder.tvTitle.setText(menuResponses.get(position).getTitle());

        // White text is set only for these two ids and is never set back, so other ids show the
        // layout's own text colours.
        if (Keys.HAMLA_ID == 10038 || Keys.HAMLA_ID == 10151) {
            holder.tvIcon.setTextColor(mContext.getResources().getColor(android.R.color.white));
            holder.tvTitle.setTextColor(mContext.getResources().getColor(android.R.color.white));
        }

        // The glyph name put into tvIcon is drawn with this icon font, so the text renders as a
        // FontAwesome icon.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
        // The switch throws NullPointerException on a null template. Matching is case-sensitive,
        // so both "News" and "news" are listed.
        String template = menuResponses.get(position).getTemplate();
        FontAwesomeIcons fontAwesome = null;
        switch (template) {
            case "Video":
                fontAwesome = FontAwesomeIcons.fa_video_camera;
                break;
            case "Audio":
                fontAwesome = FontAwesomeIcons.fa_volume_up;
                break;
            case "Template":
                fontAwesome = FontAwesomeIcons.fa_file_o;
                break;
            case "Photo":
                fontAwesome = FontAwesomeIcons.fa_picture_o;
                break;
            case "Content":
                fontAwesome = FontAwesomeIcons.fa_rss;
                break;
            case "Ebook":
                fontAwesome = FontAwesomeIcons.fa_book;
                break;
            case "Link":
                fontAwesome = FontAwesomeIcons.fa_link;
                break;
            case "PhotoGallery":
                fontAwesome = FontAwesomeIcons.fa_picture_o;
                break;
            case "Gallery":
                fontAwesome = FontAwesomeIcons.fa_picture_o;
                break;
            case "Contacts":
                fontAwesome = FontAwesomeIcons.fa_users;
                break;
            case "Forms":
                fontAwesome = FontAwesomeIcons.fa_list_alt;
                break;
            case "News":
                fontAwesome = FontAwesomeIcons.fa_newspaper_o;
                break;
            case "news":
                fontAwesome = FontAwesomeIcons.fa_newspaper_o;
                break;
            case "notification":
                fontAwesome = FontAwesomeIcons.fa_bell;
                break;
            case "voting":
                fontAwesome = FontAwesomeIcons.fa_industry;
                break;
        }
        // Unknown templates show no icon
        if (fontAwesome != null) {
            holder.tvIcon.setText(fontAwesome.name);
        } else {
            // Clearing the text matters because a recycled view may still hold the glyph of the
            // row it showed before.
            holder.tvIcon.setText("");
        }
        holder.tvIcon.setTypeface(font);
        // Java binds && tighter than ||, so section 51964 gets the drawable for every HAMLA_ID,
        // while 51963 gets it only for 20219. Example: HAMLA_ID 10128 with section 51963 falls to
        // the else branch. getData() must be non-null for every item.
        if ((Keys.HAMLA_ID == 20219 && menuResponses.get(position).getData().getSectionID() == 51963) || menuResponses.get(position).getData().getSectionID() == 51964) {
            holder.tvIcon.setText("");
            holder.tvIcon.setBackground(mContext.getResources().getDrawable(R.drawable.one));
        } else {
            // Clearing the background keeps a recycled view from showing a drawable that was set
            // for an earlier row.
            holder.tvIcon.setBackground(null);
        }
        return view;
    }

    /**
     * Runs once per inflated view; any id missing from the inflated layout leaves its field null.
     */
    private void initialize(View v, ViewHolder holder) {

        holder.tvTitle = (TextView) v.findViewById(R.id.title);
        holder.tvIcon = (TextView) v.findViewById(R.id.icon);
        holder.linear = (LinearLayout) v.findViewById(R.id.linear1);
        holder.rl_1 = (RelativeLayout) v.findViewById(R.id.rl_1);

    }

    /**
     * Stored in the row view's tag so that findViewById runs only when a view is first inflated.
     */
    private static class ViewHolder {
        TextView tvIcon;
        TextView tvTitle;
        LinearLayout linear;
        RelativeLayout rl_1;
    }

}
