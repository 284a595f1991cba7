/*
 * Checks which services MapActivity lists. With no extras it loads the seeded trip's services
 * after MainActivity's map entry starts it, and it shows an alert dialog. A "Services" list inside
 * the "Params" bundle replaces the trip's services. Each test seeds the trip through
 * ItinerarySeed.trip() before building any activity. Each then calls Fixtures.idle() so the
 * asynchronous loads finish before the assertions run.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Intent
import android.os.Bundle
import com.dalbetro.fourguest2.AppTestRunner
import com.dalbetro.fourguest2.Fixtures
import com.dalbetro.fourguest2.models.KService
import com.dalbetro.fourguest2.models.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AppTestRunner::class)
class MapActivityTest {

    @Test
    fun loadsTheTravelsServicesAndOffersPlayServices() {
        ItinerarySeed.trip()
        // MainActivity must be set up first, because the map is reached through its home item
        // rather than built directly.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onHomeItemSelected(HomeItem.MAP)
        // Replays the exact intent MainActivity started, so the map opens with the same extras the
        // home screen puts on it.
        val activity = Robolectric.buildActivity(MapActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Fixtures.idle()
        // The ids are sorted because load order is not part of what is checked. Only the four ids
        // expected from the seeded trip may appear.
        assertEquals(listOf("a", "b", "c", "d"), activity.services.map { it.id }.sorted())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun servicesOfTheIntentAreShownInsteadOfTheTravels() {
        ItinerarySeed.trip()
        // Only the id, the type and the third argument are set; every other constructor argument
        // is null.
        val given = KService("x", ServiceType.PDI, "Port", null, null, null, null, null, null, null, null, null, null)
        // The list travels as a parcelable array under "Services" inside a "Params" bundle, the
        // shape MapActivity reads from its intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java)
            .putExtra("Params", Bundle().apply { putParcelableArrayList("Services", arrayListOf(given)) })
        val activity = Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
        Fixtures.idle()
        // Exactly one id, so none of the seeded trip's services are merged with the ones passed
        // in.
        assertEquals(listOf("x"), activity.services.map { it.id })
    }
}
