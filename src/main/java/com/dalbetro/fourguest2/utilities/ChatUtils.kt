package com.dalbetro.fourguest2.utilities

object ChatUtils {
    /**
     * Image messages whose upload has not finished, shared by StorageUtils, ChatActivity and
     * ChatAdapter.
     */
    val pendingMessages = mutableListOf<PendingMessage>()
}
