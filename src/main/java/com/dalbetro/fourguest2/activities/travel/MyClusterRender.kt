package com.dalbetro.fourguest2.activities.travel

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.dalbetro.fourguest2.models.KService

/**
 * Colours each marker by service type and titles it with the service id, which MapActivity uses to
 * find the service on info window click.
 */
class MyClusterRender(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<KService>
) : DefaultClusterRenderer<KService>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(operator: KService, markerOptions: MarkerOptions) {
        // pos may be null here because options are passed, so the given options are updated
        // instead.
        markFromRow(operator, null, markerOptions)
    }

    private fun markFromRow(operator: KService?, pos: LatLng?, vararg mark: MarkerOptions?): MarkerOptions? {
        try {
            if (operator == null) return null
            // Without given options a new marker is built at pos, otherwise the given one is updated
            val marker = if (mark.isNullOrEmpty())
                MarkerOptions()
                    .position(pos!!)
                    .title(operator.id)
                    .icon(BitmapDescriptorFactory.defaultMarker(operator.type.color()))

            else (mark[0] ?: return null)
                .snippet("")
                .title(operator.id)
                ?.icon(
                    BitmapDescriptorFactory
                        .defaultMarker(operator.type.color())
                ) ?: return null
            return marker
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
