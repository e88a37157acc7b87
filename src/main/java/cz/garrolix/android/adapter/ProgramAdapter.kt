/*
 * Binds a list of playables to rows made of a single TextView. setData replaces the list,
 * setCurrentItem finds the current playable in it and marks that row activated, and the click
 * listener reports the item, its position and whether it was current. The mode flag is only stored
 * for callers to read, and rows bind the same way in both modes. Every change calls
 * notifyDataSetChanged, which redraws all rows.
 */
package cz.garrolix.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.R
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import javax.inject.Inject
import org.joda.time.format.DateTimeFormat

/**
 * The right drawer's rows: a channel's programmes (infinite mode) or the player's queue (queue
 * mode), the current item activated.
 */
class ProgramAdapter @Inject constructor() : RecyclerView.Adapter<ProgramAdapter.ViewHolder>() {

    var isQueueActive = false
        private set

    var listData: List<Playable> = emptyList()
        private set

    /** The current item's position in listData, null when it is not there. */
    var currentIndex: Int? = null
        private set

    private var onItemClickListener: ((Playable, Int, Boolean, View) -> Unit)? = null

    /** The listener gets the tapped item, its position, whether it is the current item and its row. */
    fun setOnItemClickListener(listener: (Playable, Int, Boolean, View) -> Unit) {
        onItemClickListener = listener
    }

    fun setInfiniteMode() {
        isQueueActive = false
    }

    fun setQueueMode() {
        isQueueActive = true
    }

    fun setData(list: List<Playable>) {
        listData = list
        notifyDataSetChanged()
    }

    fun setCurrentItem(item: Playable?) {
        // Items are matched by equals. A null item, or one not in the list, leaves no current row.
        // The index is not recomputed by setData, so call this again after replacing the list.
        currentIndex = listData.indexOf(item).takeIf { it >= 0 }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_program, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listData[position]
        val isCurrent = position == currentIndex
        holder.text.text = when (item) {
            is BroadcastPlayable -> item.program?.let { TIME.print(it.start) + "  " + it.title } ?: item.channel.name
            is PvrPlayable -> item.record.program.title
            is VodPlayable -> item.vodEntry.name
            is AdPlayable -> null
        }
        holder.text.isActivated = isCurrent
        // The listener is read at click time, so a listener set after binding still receives
        // clicks.
        holder.text.setOnClickListener { onItemClickListener?.invoke(item, position, isCurrent, it) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private companion object {
        /**
         * Prints 24-hour time in the default time zone.
         */
        val TIME = DateTimeFormat.forPattern("HH:mm")
    }
}
