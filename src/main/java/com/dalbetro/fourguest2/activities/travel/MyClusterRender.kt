/*
 * Draws each clustered KService as a default map pin tinted by its type and titled with its id,
 * which MapActivity's info window click handler matches against services. The cluster manager
 * calls onBeforeClusterItemRendered with the options of a marker about to appear, and markFromRow
 * edits those options in place, so its return value goes unused on that path.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.dalbetro.fourguest2.models.KService

class MyClusterRender(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<KService>
) : DefaultClusterRenderer<KService>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(service: KService, markerOptions: MarkerOptions) {
        markFromRow(service, null, markerOptions)
    }

    /**
     * Only the first options entry is used; a null service or null entry gives null. With no
     * options, pos must be non-null, since the assertion on it otherwise throws and the catch
     * returns null.
     */
    private fun markFromRow(service: KService?, pos: LatLng?, vararg markerOptions: MarkerOptions?): MarkerOptions? {
        try {
            if (service == null) return null
            // Without given options a new marker is built at pos, otherwise the given one is updated
            val options = if (markerOptions.isNullOrEmpty())
                MarkerOptions()
                    .position(pos!!)
                    .title(service.id)
                    .icon(BitmapDescriptorFactory.defaultMarker(service.type.color()))

            else (markerOptions[0] ?: return null)
                .snippet("")
                .title(service.id)
                .icon(
                    BitmapDescriptorFactory
                        .defaultMarker(service.type.color())
                )
            return options
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
