/*
 * Builds a send dialog that shows a prefilled message and an image taken from its arguments. When
 * Send is pressed, it hands the possibly edited text to the host's SendToChatListener. The
 * listener is the host context, cast in onAttach and cleared in onDetach, so Send does nothing
 * after detach.
 */
package com.dalbetro.fourguest2.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.dalbetro.fourguest2.R
import com.dalbetro.fourguest2.interfaces.SendToChatListener

class SendToChatFragment : DialogFragment() {

    var listener: SendToChatListener? = null

    // Use this instance of the interface to deliver action events

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        // Inflated with a null parent because the AlertDialog attaches the view itself; if there
        // is no activity, view and text stay null and the dialog has no custom content.
        val view = inflater?.inflate(R.layout.fragment_send_to_chat, null)
        val text = view?.findViewById<EditText>(R.id.send_edit_txt)
        // Reads the "messageExtra" and "bitmapImageExtra" argument keys; when a key is missing,
        // that field is left empty.
        text?.setText(arguments?.getString("messageExtra"))
        view?.findViewById<ImageView>(R.id.send_image)?.setImageBitmap(arguments?.getParcelable<Bitmap>("bitmapImageExtra"))
        // The text is read when Send is clicked, so the user's edits are what get sent.
        builder.setView(view)
                .setPositiveButton(R.string.send) { _, _ -> listener?.sendToChat(text?.text.toString()) }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .setTitle(R.string.title_send_dialog)
        // Create the AlertDialog object and return it
        return builder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Resizing keeps the edit field visible above the soft keyboard.
        dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement SendToChatListener fails here with a ClassCastException.
        listener = context as SendToChatListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
