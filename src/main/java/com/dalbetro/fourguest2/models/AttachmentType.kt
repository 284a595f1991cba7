/*
 * Maps stored numeric type codes to attachment kinds and picks each kind's list icon.
 */
package com.dalbetro.fourguest2.models

import com.dalbetro.fourguest2.R

@Suppress("unused")
enum class AttachmentType(val value: Number) {
    DOCUMENT(0L),
    OTHER(1L),
    YOUTUBE(2L);

    fun iconImage(): Int = when (this) {
        DOCUMENT -> R.drawable.ic_pdf
        YOUTUBE, OTHER -> R.drawable.ic_play
    }

    companion object {
        /**
         * Number equality is type-sensitive, so a Long 2L matches YOUTUBE but an Int 2 does not,
         * and an unmatched code throws.
         */
        fun from(findValue: Number): AttachmentType = values().first { it.value == findValue }
    }
}
