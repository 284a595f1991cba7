/*
 * Supplies ViewPager pages, one per itinerary date in list order, each showing the image, name,
 * description and start time of the service whose id matches that date's serviceId. Tapping a page
 * passes that service to the listener.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.dalbetro.fourguest2.GlideApp
import com.dalbetro.fourguest2.databinding.ItemItineraryBinding
import com.dalbetro.fourguest2.interfaces.KServiceListener
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ItineraryAdapter(
    private val context: Context,
    private val itineraryDates: List<ItineraryDate>,
    private val services: List<KService>,
    private val listener: KServiceListener
) : PagerAdapter() {
    /**
     * Hours have no leading zero and are in Central European time, so 9:05 rather than 09:05,
     * whatever the device time zone.
     */
    private val specificDateFormat = SimpleDateFormat("H:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("CET")
    }

    override fun getCount(): Int {
        return itineraryDates.size
    }

    /**
     * instantiateItem returns the page's root view as its key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // first throws if no service has this id, so every date must point at a listed service.
        val service = services.first { it.id == itineraryDates[position].serviceId }
        val binding =
            ItemItineraryBinding.inflate(LayoutInflater.from(context), container, false)
        GlideApp.with(context)
            .load(service.firstImageRef())
            .into(binding.itineraryImgView)
        // INVISIBLE rather than GONE keeps the row's space in the layout for date-only pages.
        binding.itineraryBottomLinear.visibility =
            if (itineraryDates[position].onlyDate) View.INVISIBLE else View.VISIBLE
        binding.itineraryDesc.text = service.description
        binding.itineraryTitle.text = service.name
        binding.itineraryHour.text = specificDateFormat.format(itineraryDates[position].date)
        binding.root.setOnClickListener {
            listener.serviceItinerarySelected(service)
        }
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
