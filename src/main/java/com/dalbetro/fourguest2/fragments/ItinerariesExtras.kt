package com.dalbetro.fourguest2.fragments

// Intent extras of one itinerary day, sent by ListItinerariesFragment to ItineraryActivity.
const val DATE_EXTRA = "extra_date"
const val ITINERARIES_EXTRA = "extra_itineraries"
