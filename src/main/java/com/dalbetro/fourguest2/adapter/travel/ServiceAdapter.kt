/*
 * Shows one service's details as a list of section rows in a fixed order: an attachments strip, a
 * row of date chips, one row per text, then a map. The three-argument constructor counts the rows
 * for each section once from the service. getItemCount, getItemViewType and onBindViewHolder all
 * read those counts to turn a position into a section and an index within it. Each section's
 * ordinal doubles as the view type, so onCreateViewHolder picks the matching holder class and
 * onBindViewHolder casts back to it.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dalbetro.fourguest2.adapter.travel.ServiceSection.ATTACHMENTS
import com.dalbetro.fourguest2.adapter.travel.ServiceSection.DATES
import com.dalbetro.fourguest2.adapter.travel.ServiceSection.MAP
import com.dalbetro.fourguest2.adapter.travel.ServiceSection.TEXTS
import com.dalbetro.fourguest2.databinding.ItemAttachmentsBinding
import com.dalbetro.fourguest2.databinding.ItemDatesBinding
import com.dalbetro.fourguest2.databinding.ItemMapBinding
import com.dalbetro.fourguest2.databinding.ItemTextBinding
import com.dalbetro.fourguest2.interfaces.AttachmentListener
import com.dalbetro.fourguest2.models.Attachment
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ServiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private lateinit var service: KService
    private lateinit var context: AppCompatActivity
    /**
     * Rows per section. Attachments, dates and map give at most one row each, and texts give one
     * row per entry. Only the three-argument constructor fills this map.
     */
    private var sectionsCount: MutableMap<ServiceSection, Int> = mutableMapOf()
    private lateinit var attachmentListener: AttachmentListener

    constructor()

    constructor(service: KService, attachmentListener: AttachmentListener, context: AppCompatActivity) :
            this() {
        this.service = service
        this.context = context
        this.attachmentListener = attachmentListener

        // Null lists count as empty through orEmpty, so a missing section takes no row.
        sectionsCount[ATTACHMENTS] = if (service.attachments.orEmpty().isEmpty()) 0 else 1
        sectionsCount[DATES] = if (service.itineraryDates.orEmpty().isEmpty()) 0 else 1
        sectionsCount[TEXTS] = service.texts().size
        sectionsCount[MAP] = if (service.location == null) 0 else 1
    }

    class AttachmentsViewHolder(binding: ItemAttachmentsBinding) : RecyclerView.ViewHolder(binding.root) {
        private lateinit var adapter: AttachmentsAdapter
        val recyclerView = binding.itemAttachmentRecycler

        /**
         * Builds a fresh AttachmentsAdapter and layout manager on every bind, so a reused holder
         * shows only the list it was last bound with. The listener is passed down to that adapter.
         */
        fun bind(attachments: List<Attachment>, attachmentListener: AttachmentListener) {
            adapter = AttachmentsAdapter(attachments).apply {
                this.attachmentListener = attachmentListener
            }
            val manager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
        }
    }

    class DatesViewHolder(binding: ItemDatesBinding) : RecyclerView.ViewHolder(binding.root) {
        private val chipGroup: ChipGroup = binding.itemDatesChipGroup
        /**
         * Both formats render in the CET time zone whatever the device's zone is, with month names
         * in the device locale.
         */
        private val genericDateFormat = SimpleDateFormat("H:mm d MMMM", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("CET")
        }
        private val dayMonthFormat = SimpleDateFormat("d MMMM", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("CET")
        }

        fun bind(dates: List<ItineraryDate>) {
            val chips = dates.map {
                // Entries flagged onlyDate drop the time, so they show "5 March" rather than "9:30
                // 5 March".
                val formattedDate = (if (it.onlyDate) dayMonthFormat else genericDateFormat).format(it.date)
                Chip(itemView.context).apply {
                    text = formattedDate
                }
            }
            // Drop chips left over from a previous bind of this holder
            chipGroup.removeAllViews()
            chips.forEach { chipGroup.addView(it) }
        }
    }

    class TextsViewHolder(binding: ItemTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private val textView: TextView = binding.itemText

        fun bind(text: String) {
            textView.text = text
        }
    }

    class MapViewHolder(binding: ItemMapBinding) : RecyclerView.ViewHolder(binding.root), OnMapReadyCallback {

        val mapView: MapView = binding.mapView
        /**
         * Set by bind before getMapAsync, because onMapReady reads this through initMap.
         */
        private lateinit var latLng: LatLng
        private var address: String? = null
        private var map: GoogleMap? = null

        /**
         * The MapView lifecycle is forwarded by hand. onCreate runs once per holder because
         * holders are reused across binds, and onDestroy when the screen showing it is destroyed.
         */
        init {
            try {
                mapView.onCreate(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (itemView.context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) mapView.onDestroy()
            })
        }

        fun bind(latLng: LatLng, address: String?) {
            this.latLng = latLng
            this.address = address
            // The callback may come later, and onMapReady then draws whatever position and address
            // were stored last.
            mapView.getMapAsync(this)
        }

        private fun initMap() {
            map?.let {
                // Clearing removes the marker left from an earlier bind of this reused holder
                // before the new one is added.
                it.clear()
                // The map acts as a static preview. Gestures are off, the address is the marker's
                // info window, and the camera jumps without animation to zoom level 15.
                it.uiSettings.setAllGesturesEnabled(false)
                val markerOptions = MarkerOptions().also {
                    it.position(latLng)
                    it.title(address)
                }
                val marker = it.addMarker(markerOptions)
                marker?.showInfoWindow()
                it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }
        }

        override fun onMapReady(googleMap: GoogleMap) {
            map = googleMap
            initMap()
            mapView.onResume()
        }
    }

    // A map row scrolled out of the list is paused; binding it again resumes it in onMapReady.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? MapViewHolder)?.mapView?.onPause()
    }

    override fun getItemCount(): Int {
        // Sums the section counts: one attachments row, one dates row, three texts and a map give
        // 6.
        return sectionsCount.values.reduce { acc, i ->
            acc + i
        }
    }

    /**
     * Walks the sections in order, subtracting each count. With counts 1, 1, 3 and 1, position 0
     * is ATTACHMENTS and 1 is DATES. Position 4 becomes 2 after two subtractions, which is TEXTS.
     * Position 5 becomes 3, which is not below 3, so it is MAP. Any position past the texts falls
     * to MAP.
     */
    override fun getItemViewType(position: Int): Int {
        var tempPosition = position
        if (tempPosition < sectionsCount[ATTACHMENTS]!!) return ATTACHMENTS.ordinal
        tempPosition -= sectionsCount[ATTACHMENTS]!!
        if (tempPosition < sectionsCount[DATES]!!) return DATES.ordinal
        tempPosition -= sectionsCount[DATES]!!
        return if (tempPosition < sectionsCount[TEXTS]!!) TEXTS.ordinal else MAP.ordinal
    }

    /**
     * viewType is the ordinal from getItemViewType, and any value other than the first three
     * ordinals builds a map holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ATTACHMENTS.ordinal -> AttachmentsViewHolder(ItemAttachmentsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        DATES.ordinal -> DatesViewHolder(ItemDatesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TEXTS.ordinal -> TextsViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> MapViewHolder(ItemMapBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ATTACHMENTS.ordinal -> {
                (holder as AttachmentsViewHolder).bind(service.attachments.orEmpty(), attachmentListener)
            }
            DATES.ordinal -> {
                (holder as DatesViewHolder).bind(service.itineraryDates.orEmpty())
            }
            TEXTS.ordinal -> {
                // Uses the same subtraction as getItemViewType to get the index into texts(). With
                // one attachments row and one dates row, position 4 binds texts()[2].
                var tempPosition = position
                tempPosition -= sectionsCount[ATTACHMENTS]!!
                tempPosition -= sectionsCount[DATES]!!
                (holder as TextsViewHolder).bind(service.texts()[tempPosition])
            }
            else -> {
                // With no location the row is left unbound.
                val location = service.location ?: return
                (holder as MapViewHolder).bind(location, service.address)
            }
        }
    }
}
