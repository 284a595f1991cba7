/*
 * Callback passing a Request that may be null; receivers must handle null.
 */
package com.dalbetro.fourguest2.interfaces

import com.dalbetro.fourguest2.models.Request

interface SendProposalListener {
    fun onSendPressed(request: Request?)
}
