/*
 * Bundles a message with a named bitmap and a mutable task-failed flag.
 */
package com.dalbetro.fourguest2.utilities

import android.graphics.Bitmap
import com.dalbetro.fourguest2.models.Message

class PendingMessage(
    val message: Message,
    val imageName: String,
    val image: Bitmap,
    var isTaskFailed: Boolean
)
