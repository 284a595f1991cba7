/*
 * Callback receiving one Attachment model as its only argument.
 */
package com.dalbetro.fourguest2.interfaces

import com.dalbetro.fourguest2.models.Attachment

interface AttachmentListener {
    fun attachmentSelected(attachment: Attachment)
}
