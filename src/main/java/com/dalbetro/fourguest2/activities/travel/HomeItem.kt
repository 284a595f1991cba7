/*
 * Lists the travel home screen's entries: five fixed singletons plus SERVICE, which wraps a Menu.
 * Each entry yields a label and an icon. Fixed entries take both from app resources. SERVICE takes
 * the title and the icon name from its Menu and resolves that name at run time.
 */
package com.dalbetro.fourguest2.activities.travel

import android.content.Context
import com.dalbetro.constants.Menu
import com.dalbetro.fourguest2.R

@Suppress("MemberVisibilityCanBePrivate")
sealed class HomeItem {

    object LANDMARK : HomeItem()
    object ITINERARY : HomeItem()
    object MAP : HomeItem()
    object CHAT : HomeItem()
    object DOCUMENTS : HomeItem()
    class SERVICE(val menu: Menu) : HomeItem()


    /**
     * Fixed entries need a context and give null without one, while SERVICE returns its menu title
     * even when context is null.
     */
    fun localizedString(context: Context? = null): String? = when (this) {
        LANDMARK -> context?.getString(R.string.landmarks)
        ITINERARY -> context?.getString(R.string.itineraries)
        MAP -> context?.getString(R.string.map)

        CHAT -> context?.getString(R.string.chat)
        DOCUMENTS -> context?.getString(R.string.attachments)
        is SERVICE -> menu.title
    }

    /**
     * Fixed entries return their drawable without using context, while SERVICE gives null when the
     * context or the icon name is missing.
     */
    fun imageRsc(context: Context? = null): Int? = when (this) {
        LANDMARK -> R.drawable.landmark
        ITINERARY -> R.drawable.luggage
        MAP -> R.drawable.map

        CHAT -> R.drawable.chat
        DOCUMENTS -> R.drawable.document
        // the icon name is looked up as a drawable; 0 means there is no such drawable
        is SERVICE -> menu.icon?.let { icon ->
            context?.let { ctx -> ctx.resources?.getIdentifier(icon, "drawable", ctx.packageName) }
                ?.takeIf { it != 0 }
        }
    }
}
