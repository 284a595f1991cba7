/*
 * Two callbacks, each receiving the chat Message it concerns.
 */
package com.dalbetro.fourguest2.interfaces

import com.dalbetro.fourguest2.models.Message

interface ChatImageListener {
    fun imageSelected(message: Message)
    fun retrySelected(message: Message)
}
