package com.dalbetro.fourguest2.activities.travel

// Intent extras shared by the travel screens and the activities that start them.
const val TRANSITION_ANIM = "extra_transition_anim"
const val SERVICE_EXTRA = "extra_service"
const val EXTRA_ATTACHMENTS_GENERAL = "extra_attachments_general"
const val EXTRA_ATTACHMENTS_VIDEO = "extra_attachments_video"
