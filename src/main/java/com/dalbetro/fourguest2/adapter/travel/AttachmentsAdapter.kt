/*
 * Shows a fixed list of attachments in a RecyclerView with one item_attachment row per entry, each
 * filled in by AttachmentsViewHolder with no color, so every row falls back to the accent color.
 */
package com.dalbetro.fourguest2.adapter.travel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.interfaces.AttachmentListener
import com.dalbetro.fourguest2.models.Attachment

class AttachmentsAdapter(private val attachments: List<Attachment>) :
    RecyclerView.Adapter<AttachmentsViewHolder>() {

    /**
     * Read at each bind and captured by that row's click lambda, so set it before rows are bound;
     * rows already bound keep the listener they were given.
     */
    var attachmentListener: AttachmentListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_attachment, parent, false)

        return AttachmentsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    /**
     * The null color makes the holder use R.color.colorAccent for both its downloaded and
     * not-downloaded looks.
     */
    override fun onBindViewHolder(holder: AttachmentsViewHolder, position: Int) {
        holder.bind(attachments[position], attachmentListener, null)
    }
}
