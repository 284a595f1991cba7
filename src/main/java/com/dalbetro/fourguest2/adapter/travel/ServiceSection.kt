package com.dalbetro.fourguest2.adapter.travel

/**
 * The sections of ServiceAdapter in display order; each ordinal is the view type of its rows.
 */
enum class ServiceSection {
    ATTACHMENTS, DATES, TEXTS, MAP
}
