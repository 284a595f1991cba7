/*
 * Shows a list of KService entries as clustered markers on a Google map, and opens ServiceActivity
 * when an info window is tapped. The services come from the launching intent's bundle or, failing
 * that, from the current travel's Firestore services collection. The map and the services arrive
 * asynchronously, in either order: the services setter refreshes the cluster manager and adapter
 * once initMap has built them, and initMap loads whatever list is set by then. Once the map has
 * loaded, the camera fits all service locations.
 */
package com.dalbetro.fourguest2.activities.travel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.firebase.firestore.FirebaseFirestore
import com.google.maps.android.clustering.ClusterManager
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.adapter.travel.InfoWindowAdapter
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.utilities.GuestUtils

class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    private var map: GoogleMap? = null

    private var clusterManager: ClusterManager<KService>? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        // onMapReady runs later on the main thread, so the service loading below starts before the
        // map exists.
        mapFragment.getMapAsync(this)

        val params = intent.getBundleExtra("Params")
        val services = params?.getParcelableArrayList<KService>("Services")
        // A missing "Params" bundle or "Services" list falls through to the Firestore load.
        if (services != null) {
            this.services = services
        } else {
            val guestUtils = GuestUtils(this)
            val travelId = guestUtils.currentTravelId
            // With no intent list and no current travel id, services stays empty and no markers
            // appear.
            if (travelId != null) {
                FirebaseFirestore.getInstance().collection("travels").document(travelId)
                    .collection("services").get().addOnSuccessListener {
                        // Documents for which KService.newInstance returns null are dropped; the
                        // assignment runs the setter, which reclusters if the map is ready.
                        this.services = it.documents.mapNotNull { doc -> KService.newInstance(doc) }
                    }
            }
        }

        val api = GoogleApiAvailability.getInstance()
        val status = api.isGooglePlayServicesAvailable(this)
        // A dialog appears only when Play Services is unavailable in a way the user can fix; 2404
        // is the request code the dialog reports back with.
        if (status != ConnectionResult.SUCCESS && api.isUserResolvableError(status)) {
            val errorDialog = api.getErrorDialog(this, status, 2404)
            errorDialog?.show()
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.map = map
        // Fitting bounds needs a laid-out map, so the camera move waits for loading and uses the
        // services known at that moment.
        map.setOnMapLoadedCallback {
            animate()
        }
        initMap()
    }

    var services = listOf<KService>()
        set(value) {
            field = value
            // Both are null until initMap runs; until then only the field keeps the list, and
            // initMap reads it.
            infoWindowAdapter?.services = value
            clusterManager?.run {
                clearItems()
                addItems(services)
                cluster()
            }
        }

    private fun initMap() {
        val map = map ?: return
        map.clear()
        map.uiSettings.setAllGesturesEnabled(true)
        map.uiSettings.isMyLocationButtonEnabled = true
        // Before Android M the grant comes at install, so only a check is needed; from M on, a
        // missing grant triggers a runtime request answered in onRequestPermissionsResult under
        // code 99.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (!checkPermission())
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    99
                )
            else
                map.isMyLocationEnabled = true
        else if (checkPermission())
            map.isMyLocationEnabled = true

        clusterManager = ClusterManager<KService>(this, map)
        // The cluster manager needs camera idle events to recluster on zoom and marker clicks to
        // handle taps on its markers.
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)
        map.setOnInfoWindowClickListener {}
        clusterManager!!.clearItems()
        clusterManager!!.renderer = MyClusterRender(this, map, clusterManager!!)
        infoWindowAdapter = InfoWindowAdapter(this, services)
        // The cluster manager's marker manager takes the map's info window adapter and click
        // listener over, and hands each marker's events to its collection: both go there.
        clusterManager!!.markerCollection.setInfoWindowAdapter(infoWindowAdapter)
        clusterManager!!.addItems(services)
        clusterManager!!.cluster()
        // Marker titles hold the service id
        clusterManager!!.markerCollection.setOnInfoWindowClickListener { marker ->
            val service = services.firstOrNull { marker.title == it.id }
            val intent = Intent(this, ServiceActivity::class.java)
            intent.putExtra(SERVICE_EXTRA, service)
            startActivity(intent)
        }
    }

    private fun animate() {
        val locations = services.mapNotNull { it.location }
        // The bounds builder needs at least one point, so without located services the camera
        // stays put.
        if (locations.isEmpty()) return
        val builder = LatLngBounds.builder()
        locations.forEach { builder.include(it) }
        val bounds = builder.build()
        // 120 is the padding in pixels between the bounds and the map edges.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 120)
        map?.animateCamera(cameraUpdate)
    }

    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 99 && grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            if (checkPermission()) {
                // map may still be null here, in which case nothing changes.
                map?.isMyLocationEnabled = true
            }
        }
    }
}
