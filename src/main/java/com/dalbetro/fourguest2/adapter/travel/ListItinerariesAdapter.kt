/*
 * Flattens itinerary days into one RecyclerView list: each day gives a header row followed by one
 * row per ItineraryDate entry, in list order. Each pair holds the day, that day's services and its
 * ItineraryDate entries. Positions are mapped back to a day and entry by walking the days with a
 * running counter, in both getItemViewType and onBindViewHolder. With entry counts 2 and 3,
 * position 0 is a header, 1 and 2 are entries, 3 is a header and 4 to 6 are entries.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.interfaces.ItineraryListener
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ListItinerariesAdapter(
    private val itineraries: List<Pair<Date, Pair<List<KService>, List<ItineraryDate>>>>,
    private val listener: ItineraryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val DATE_VIEW_TYPE = 1
    private val SERVICE_VIEW_TYPE = 2

    inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itineraryFormat = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("CET")
        }
        private val dateText: TextView = itemView.findViewById(R.id.date_text_view)
        private val tappeText: TextView = itemView.findViewById(R.id.tappe_text_view)
        private val itLayout: LinearLayout = itemView.findViewById(R.id.itineraries_date_linear)
        private val imageLayout: LinearLayout = itemView.findViewById(R.id.date_it_images)
        fun bind(date: Date, itineraryCount: Int) {
            dateText.text = itineraryFormat.format(date)
            tappeText.text = itemView.context.resources.getQuantityString(
                R.plurals.places,
                itineraryCount,
                itineraryCount
            )
            // Reports the index of the first day equal to this date, which is this header's day
            // unless dates repeat.
            itLayout.setOnClickListener {
                listener.itinerarySelected(itineraries.indexOfFirst { it.first == date })
            }
            // Holders are recycled, so every branch sets the thumbnail row's visibility again
            // rather than relying on its last state.
            if (itineraryCount > 2) {
                val itineraryList =
                    itineraries.firstOrNull { it.first == date }?.second?.first
                // The count above is of ItineraryDate entries, while thumbnails come from the
                // day's service list, which must also hold more than two.
                if (itineraryList == null || itineraryList.size <= 2) {
                    imageLayout.visibility = View.GONE
                    return
                }
                imageLayout.visibility = View.VISIBLE
                // Each child ImageView shows the service at the same index; children past the list
                // end, or services without an image, are hidden.
                for (i in 0 until imageLayout.childCount) {
                    val imageView = imageLayout.getChildAt(i) as ImageView
                    if (i < itineraryList.size) {
                        val service = itineraryList[i]
                        if (service.firstImageRef() != null) {
                            GlideApp.with(itemView.context)
                                .asDrawable()
                                .centerCrop()
                                .load(service.firstImageRef())
                                .into(imageView)
                            imageView.visibility = View.VISIBLE
                        } else {
                            imageView.visibility = View.GONE
                        }
                    } else {
                        imageView.visibility = View.GONE
                    }
                }
            } else {
                imageLayout.visibility = View.GONE
            }
        }
    }

    inner class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val specificDateFormat = SimpleDateFormat("H:mm", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("CET")
        }
        private val dateTxtView: TextView =
            itemView.findViewById(R.id.itineraries_service_date_text_view)
        private val titleServiceTxtView: TextView =
            itemView.findViewById(R.id.itineraries_service_text_view)
        private val cardView: CardView = itemView.findViewById(R.id.itineraries_card_view)
        private val descrServiceTxt: TextView =
            itemView.findViewById(R.id.itineraries_service_desc_txt)

        fun bind(service: KService, itineraryDate: ItineraryDate) {
            titleServiceTxtView.text = service.name
            // A null text clears a time left by a recycled row when the entry has only a date.
            dateTxtView.text =
                if (!itineraryDate.onlyDate) specificDateFormat.format(itineraryDate.date) else null
            descrServiceTxt.text = service.description
            cardView.setOnClickListener {
                listener.itinerarySpecificSelected(service)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATE_VIEW_TYPE) {
            DateViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_date_itineraries, parent, false)
            )
        } else {
            ServiceViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_service_itineraries, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        // One header per day plus its entries, so counts 2 and 3 give 7 rows.
        return itineraries.sumOf { it.second.second.size + 1 }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return DATE_VIEW_TYPE
        var counter = 0
        itineraries.forEach {
            counter += it.second.second.size
            // Here counter is the position of this day's last entry, so any position up to it is
            // an entry; with counts 2 and 3, position 2 stops on the first day.
            if (counter >= position) {
                return SERVICE_VIEW_TYPE
            }
            // Stepping past the day's entries lands on the next header, e.g. position 3 after the
            // first day of counts 2 and 3.
            counter++
            if (counter == position) {
                return DATE_VIEW_TYPE
            }
        }
        return SERVICE_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == DATE_VIEW_TYPE) {
            holder as DateViewHolder
            var counter = 0
            itineraries.forEach {
                // counter holds each header's position in turn: 0, then 3 for counts 2 and 3.
                if (counter == position) {
                    holder.bind(it.first, it.second.second.size)
                    return
                }
                counter += it.second.second.size + 1
            }
        } else {
            holder as ServiceViewHolder
            var counter = 0
            itineraries.forEach {
                counter += it.second.second.size + 1
                if (counter >= position) {
                    // counter is one past this day's last entry, so subtracting the entry count
                    // gives its first entry position; position 4 with counts 2 and 3 gives counter
                    // 7 and index 4 - (7 - 3) = 0.
                    val index = position - (counter - it.second.second.size)
                    // first throws if the day's service list lacks the entry's serviceId.
                    it.second.first.first { service -> it.second.second[index].serviceId == service.id }
                        .apply {
                            holder.bind(this, it.second.second[index])
                        }
                    return
                }
            }
        }
    }
}
