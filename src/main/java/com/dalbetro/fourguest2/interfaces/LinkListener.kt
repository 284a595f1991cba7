/*
 * Three callbacks, each passing one string: a website link, phone or email.
 */
package com.dalbetro.fourguest2.interfaces

interface LinkListener {
    fun webSitePressed(link: String)
    fun phonePressed(phone: String)
    fun emailPressed(email: String)
}
