/*
 * Works like the plain attachments adapter but inflates item_general_attachment and gives each row
 * its own color, taken from colors at the same position, for the holder's downloaded and
 * not-downloaded looks.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.interfaces.AttachmentListener
import com.dalbetro.fourguest2.models.Attachment

/**
 * colors is indexed by the attachment's position, so it must have at least as many entries as
 * attachments, because getItemCount counts attachments alone.
 */
class AttachmentsGeneralAdapter(private val attachments: List<Attachment>,
                                private val colors: List<Int>) :
    RecyclerView.Adapter<AttachmentsViewHolder>() {

    /**
     * Captured by each row's click lambda at bind, so a later change reaches only rows bound after
     * it.
     */
    var listener: AttachmentListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_general_attachment, parent, false)

        return AttachmentsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onBindViewHolder(holder: AttachmentsViewHolder, position: Int) {
        // With 3 attachments and colors [a, b, c], row 1 gets b and paints its card or text b.
        holder.bind(attachments[position], listener, colors[position])
    }
}
