/*
 * Builds the language list shown in a RecyclerView and reports taps through the supplied
 * RVItemClickListener. The constructor fills the list once: with a logged-in session, only
 * languages named in the company's supported-languages string are offered; otherwise Arabic,
 * English and Urdu all appear. setData can later replace the whole list, and each row's click
 * hands back the model bound to that row.
 */
package sa.velverio.hmlaty.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sa.velverio.hmlaty.R;
import sa.velverio.hmlaty.core.SessionManager;
import sa.velverio.hmlaty.core.events.RVItemClickListener;
import sa.velverio.hmlaty.models.LanguageItemModel;

public class LanguagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<LanguageItemModel> mItems;
  private Context mContext;

  private RVItemClickListener itemClickListener;

  public LanguagesAdapter(Context context, RVItemClickListener itemClickListener) {
    mContext = context;
    this.itemClickListener = itemClickListener;
    mItems = new ArrayList<>();
    prepareItems();
  }

  /**
   * Matching is by substring, so a supported-languages value such as "ar,en" yields Arabic then
   * English. The order is always Arabic, English, Urdu, whatever the order in the string.
   */
  private void prepareItems() {
    LanguageItemModel arabic = new LanguageItemModel("ar", "العربية");
    LanguageItemModel english = new LanguageItemModel("en", "English");
    LanguageItemModel ordo = new LanguageItemModel("ur", "اردو");

    if (SessionManager.isLoggedIn()) {
      String supportedLang = SessionManager.getCompany().getSupportedLanguages();

      if (supportedLang.contains("ar")) {
        mItems.add(arabic);
      }
      if (supportedLang.contains("en")) {
        mItems.add(english);
      }
      // The Urdu item carries code "ur" but is added only when the string contains "ordo".
      if (supportedLang.contains("ordo")) {
        mItems.add(ordo);
      }
    } else {
      mItems.add(arabic);
      mItems.add(english);
      mItems.add(ordo);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View layout =
        LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
    return new ItemViewHolder(layout);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((ItemViewHolder) holder).setData(position);
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  /**
   * The list is cleared before adding, so a null argument leaves the adapter empty rather than
   * keeping the old items.
   */
  public void setData(ArrayList<LanguageItemModel> newItems) {
    mItems.clear();

    if (newItems != null) {
      mItems.addAll(newItems);
    }

    notifyDataSetChanged();
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {

    LanguageItemModel mItem;
    private TextView languageTv;

    ItemViewHolder(View view) {
      super(view);
      languageTv = view.findViewById(R.id.tv_lang);

      // Handle item click and set the click event on the entire layout
      view.setOnClickListener(v -> itemClickListener.onItemClick(mItem));
    }

    /**
     * Stores the bound model so the click listener set in the constructor reports the row's
     * current item, not the one the holder was first created for.
     */
    public void setData(int position) {
      mItem = mItems.get(position);
      languageTv.setText(mItem.getText());
    }
  }
}
