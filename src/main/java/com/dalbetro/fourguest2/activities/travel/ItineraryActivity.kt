/*
 * Shows a day's itinerary as a map beside a swipeable pager of itinerary entries. The map has one
 * marker per located service and a polyline linking the stops in itinerary order. handleIntent
 * reads the services, the itinerary entries and the date from the intent, then wires up the map
 * fragment and the pager. onMapReady builds the markers and the route, and onMapLoaded fits the
 * camera to every service location. Pager swipes and marker taps both go through currentItinerary,
 * whose setter turns the selected marker blue and returns the previous one to its service color.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.travel.ItineraryAdapter
import com.dalbetro.fourguest2.databinding.ActivityItineraryBinding
import com.dalbetro.fourguest2.fragments.DATE_EXTRA
import com.dalbetro.fourguest2.fragments.ITINERARIES_EXTRA
import com.dalbetro.fourguest2.interfaces.KServiceListener
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ItineraryActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    ViewPager.OnPageChangeListener, KServiceListener {
    private lateinit var binding: ActivityItineraryBinding

    /**
     * Prints weekday, day of month and month name in the device locale, for example "Monday 3
     * June" in English. The zone is fixed to CET, so the title's day does not follow the device's
     * time zone.
     */
    private val itineraryFormat = SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("CET")
    }

    private var map: GoogleMap? = null
    private lateinit var mapFragment: SupportMapFragment
    private var services = emptyList<KService>()
    private var itinerariesDate = emptyList<ItineraryDate>()
    private lateinit var adapter: ItineraryAdapter

    /**
     * Each marker's tag holds its service id. The currentItinerary setter and the marker click
     * listener find markers by that tag, and initMap rebuilds the list.
     */
    var markers = mutableListOf<Marker>()

    // Restores the previous marker's service color and highlights the new one
    var currentItinerary: ItineraryDate? = null
        set(value) {
            val old = field
            field = value

            // When old is null, its serviceId compares as null and matches no marker tagged with a
            // non-null service id.
            markers.firstOrNull { it.tag == old?.serviceId }?.let {
                services.firstOrNull { service -> service.id == old?.serviceId }?.let { service ->
                    if (old != null) {
                        it.setIcon(BitmapDescriptorFactory.defaultMarker(service.type.color()))
                    }
                }
            }

            // By this point field already holds value, so this reads the new selection. A service
            // without a location has no marker, so nothing turns blue for it.
            markers.firstOrNull { it.tag == currentItinerary?.serviceId }?.let {
                it.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityItineraryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A null intent leaves the current screen state untouched.
        intent ?: return

        // All three extras must be present; otherwise nothing is loaded and the lists stay as they
        // were.
        if (intent.hasExtra("Services") && intent.hasExtra(ITINERARIES_EXTRA) && intent.hasExtra(
                DATE_EXTRA
            )
        ) {
            services = intent.getParcelableArrayListExtra("Services") ?: emptyList()
            itinerariesDate = intent.getParcelableArrayListExtra(ITINERARIES_EXTRA) ?: emptyList()

            title = itineraryFormat.format(intent.getSerializableExtra(DATE_EXTRA))

            // Reuses the fragment tagged "MAP" if one is already attached, for example after
            // recreation or a new intent, so a second map is not stacked in the frame.
            val mapFragment = supportFragmentManager.findFragmentByTag("MAP") as? SupportMapFragment
            if (mapFragment != null) {
                this.mapFragment = mapFragment
            } else {
                this.mapFragment = SupportMapFragment.newInstance()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.itinerary_frame_layout, this.mapFragment, "MAP")
                    .commit()
            }
            // The map arrives later through onMapReady, so initMap runs only after the lists above
            // are set.
            this.mapFragment.getMapAsync(this)

            adapter = ItineraryAdapter(this, itinerariesDate, services, this)
            binding.itineraryViewPager.adapter = adapter

            binding.itineraryTabLayout.setupWithViewPager(binding.itineraryViewPager)
            // With a single itinerary day the tab strip is hidden, since there is nothing to
            // switch between.
            binding.itineraryTabLayout.visibility =
                if (binding.itineraryTabLayout.tabCount == 1) View.GONE else View.VISIBLE

            binding.itineraryViewPager.addOnPageChangeListener(this)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map?.setOnMapLoadedCallback(this)
        // Map is null only when no GoogleMap came back. In that case a Play Services error dialog
        // is shown, if the user can resolve the error.
        if (map == null) {
            val api = GoogleApiAvailability.getInstance()
            val status = api.isGooglePlayServicesAvailable(this)
            if (status != ConnectionResult.SUCCESS &&
                api.isUserResolvableError(status)
            ) {
                val errorDialog = api.getErrorDialog(this, status, 2404)
                errorDialog?.show()
            }
        } else {
            initMap()
        }
    }

    /**
     * Camera fitting waits for the map to load, because newLatLngBounds needs the map's laid-out
     * size.
     */
    override fun onMapLoaded() {
        if (map == null) return
        animate()
    }

    private fun initMap() {
        map?.clear()
        // The cleared map's markers are dropped too, so lookups by tag find the new ones.
        markers.clear()
        map?.uiSettings?.setAllGesturesEnabled(true)

        // Only services with a location get a marker, colored by their type.
        for (service in services) {
            val location = service.location ?: continue

            MarkerOptions().also {
                it.position(location)
            }.let {
                map?.addMarker(it)
            }?.also {
                it.setIcon(BitmapDescriptorFactory.defaultMarker(service.type.color()))
                it.tag = service.id
                markers.add(it)
            }
        }

        // The route follows itinerary order, skipping stops without a location, so its neighbours
        // are joined directly. serviceFrom uses first, so every itinerary serviceId must match a
        // service or this throws.
        itinerariesDate.map { serviceFrom(it) }.mapNotNull { it.location }
            .also {
                map?.addPolyline(
                    PolylineOptions()
                        .clickable(false)
                        .addAll(it)
                        .color(ContextCompat.getColor(this, R.color.colorPrimary))
                        .width(5F)
                )
            }

        // first() needs at least one itinerary entry. Selecting it highlights the pager's initial
        // page on the map.
        currentItinerary = itinerariesDate.first()

        // A tap moves the pager to the first entry for that service. onPageSelected then updates
        // the highlight. Returning true consumes the tap, so the map's default marker behaviour
        // does not run.
        map?.setOnMarkerClickListener {
            val index = itinerariesDate.indexOfFirst { itinerary -> it.tag == itinerary.serviceId }
            if (index != -1) {
                binding.itineraryViewPager.setCurrentItem(index, true)
            }
            true
        }
    }

    private fun serviceFrom(itineraryDate: ItineraryDate): KService {
        return services.first { it.id == itineraryDate.serviceId }
    }

    private fun animate() {
        val locations = services.mapNotNull { it.location }
        // LatLngBounds.Builder.build throws when no point was included, hence the early return.
        if (locations.isEmpty()) return
        val builder = LatLngBounds.Builder()
        for (location in locations) {
            builder.include(location)
        }

        val bounds = builder.build()
        // Pads the bounds by 160 pixels so the edge markers are not clipped at the map border.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 160)
        map?.animateCamera(cameraUpdate)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Uses the page position as an index into itinerariesDate; assigning it runs the setter
        // that recolors the markers.
        currentItinerary = itinerariesDate[position]
    }

    /**
     * Left empty, so this selection callback does nothing on this screen.
     */
    override fun serviceSelected(
        service: KService,
        image: ImageView,
        view: View,
        textView: TextView
    ) {
    }

    /**
     * Opens ServiceActivity for the chosen service, passed under SERVICE_EXTRA.
     */
    override fun serviceItinerarySelected(service: KService) {
        Intent(this, ServiceActivity::class.java).apply {
            putExtra(SERVICE_EXTRA, service)
        }.also {
            startActivity(it)
        }
    }
}
