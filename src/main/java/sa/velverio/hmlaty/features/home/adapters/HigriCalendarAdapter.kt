/*
 * Shows Hijri calendar day items in a RecyclerView and tracks one selected day in
 * lastSelectedDayItem. Each row shows the item's dateFromat in two text views. The selected row
 * shows its card layout and hides the plain day text, and every other row does the reverse.
 * Clicking a different row clears the old item's isSelected flag, reports the new item to the
 * listener, records it as selected and redraws the whole list.
 */
package sa.velverio.hmlaty.features.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import java.util.ArrayList

import sa.velverio.hmlaty.R
import sa.velverio.hmlaty.core.events.RVItemClickListener
import sa.velverio.hmlaty.models.HijraCalndarDayItem

class HigriCalendarAdapter(private val mContext: Context,
                           var items: ArrayList<HijraCalndarDayItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: RVItemClickListener? = null
    /**
     * Compared to bound items with ==, which is equals, so an item that is equal but is a
     * different object still shows as selected.
     */
    var lastSelectedDayItem: HijraCalndarDayItem? = null

    /**
     * Setter that returns the adapter, so it can be chained after the constructor.
     */
    fun withItemClickListener(rvItemClickListener: RVItemClickListener): HigriCalendarAdapter {
        itemClickListener = rvItemClickListener
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.item_hijri_calendar, parent, false)

        return DayViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DayViewHolder).setData(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    internal inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var mDayItem: HijraCalndarDayItem? = null
        internal var cardLayout: View? = null
        internal var dayTv: TextView? = null
        internal var cardDayTv: TextView? = null

        init {
            ButterKnife.bind(this, itemView)
            cardLayout = itemView.findViewById(R.id.layout_card)
            dayTv = itemView.findViewById(R.id.tv_day)
            cardDayTv = itemView.findViewById(R.id.tv_day_card)
            itemView.setOnClickListener(View.OnClickListener {
                // Clicking the day that is already selected returns early: the listener is not
                // called and nothing is redrawn.
                if (lastSelectedDayItem != null) {
                    if (lastSelectedDayItem == mDayItem) {
                        return@OnClickListener
                    }
                    lastSelectedDayItem?.isSelected = false
                }
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(mDayItem)
                }
                lastSelectedDayItem = mDayItem
                // A full redraw is needed because both the old and the new selected rows change
                // visibility in setData.
                notifyDataSetChanged()
            })
        }

        fun setData(position: Int) {
            // The click handler is set once in init, so mDayItem records which item this reused
            // holder shows now.
            mDayItem = items[position]
            dayTv?.apply {
                text = mDayItem?.dateFromat.toString()
            }
            cardDayTv?.apply {
                text = mDayItem?.dateFromat.toString()
            }
            cardLayout?.apply {
                visibility = if (lastSelectedDayItem == mDayItem) View.VISIBLE else View.INVISIBLE
            }
            dayTv?.apply {
                visibility = if (lastSelectedDayItem == mDayItem) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    fun updateData(data: ArrayList<HijraCalndarDayItem>) {
        // lastSelectedDayItem is not reset, so an item in the new list equal to the old selection
        // stays highlighted.
        items = data
        notifyDataSetChanged()
    }
}
