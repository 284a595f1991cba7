/*
 * Base fragment that holds a mutable list of itineraries, each pairing a Date with a list of
 * KService and a list of ItineraryDate, for subclasses to override.
 */
package com.dalbetro.fourguest2.fragments

import androidx.fragment.app.Fragment
import com.dalbetro.fourguest2.models.ItineraryDate
import com.dalbetro.fourguest2.models.KService
import java.util.Date

open class BaseItinerariesFragment: Fragment() {

    open var itineraries: MutableList<Pair<Date, Pair<List<KService>, List<ItineraryDate>>>> =
        ArrayList<Pair<Date, Pair<List<KService>, List<ItineraryDate>>>>()

}
