/*
 * Lists one row per day, starting at a given minimum date. Each row shows its day formatted by
 * DateTimeUtils and passes taps to a supplied callback. The row's position is its day offset from
 * the minimum, and rows are inflated from SimpleTextBinding and held in a private view holder.
 */
package app.datepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SimpleTextBinding
import app.map.gl.DateTimeUtils
import raltefen.TimeFormat
import java.time.LocalDateTime

internal class DateListAdapter(
    private val minTime: LocalDateTime,
    private val itemCount_: Int,
    private val onItemClick: (View) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemCount_
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position is the day offset, so position 3 with minTime on the 1st shows the 4th.
        val day: LocalDateTime = minTime.plusDays(position.toLong())
        (holder as DateViewHolder).binding.apply {
            text.text = DateTimeUtils.formatJapanese(time = day, pattern = TimeFormat.yyyyMd_slash_E)
            // The listener is set on every bind, and the callback receives only the view, not the
            // position or date.
            text.setOnClickListener(FunctionClickListener(onItemClick))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching the row to the RecyclerView.
        val binding = SimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DateViewHolder(binding)
    }

    private class DateViewHolder(val binding: SimpleTextBinding) : RecyclerView.ViewHolder(binding.root)
}
