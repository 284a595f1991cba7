package com.dalbetro.fourguest2.models

enum class ServiceType(val type: Long) {
    STANDARD(0), PDI(1);

    fun color() = when (this) {
        STANDARD -> 0f
        PDI -> 120f
    }

    companion object {
        /**
         * Throws NoSuchElementException if no constant has the given type.
         */
        fun from(findValue: Long) = values().first { it.type == findValue }
    }
}
