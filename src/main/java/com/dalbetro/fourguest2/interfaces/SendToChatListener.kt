/*
 * Callback whose one argument is a plain text string.
 */
package com.dalbetro.fourguest2.interfaces

interface SendToChatListener {
    fun sendToChat(text: String)
}
