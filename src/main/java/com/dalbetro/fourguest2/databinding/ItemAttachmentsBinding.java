/*
 * Binds the item_attachments layout, a ConstraintLayout holding one RecyclerView, to typed fields.
 * Both inflate overloads inflate the layout and pass its root to bind, which needs only the
 * RecyclerView child. Without that child, bind throws a NullPointerException naming
 * item_attachment_recycler.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

public final class ItemAttachmentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final RecyclerView itemAttachmentRecycler;

    private ItemAttachmentsBinding(@NonNull ConstraintLayout rootView, RecyclerView itemAttachmentRecycler) {
        this.rootView = rootView;
        this.itemAttachmentRecycler = itemAttachmentRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root gets no parent-derived
     * LayoutParams.
     */
    @NonNull
    public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then calls addView below, so bind() always
        // receives the inflated root. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.item_attachments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAttachmentsBinding bind(@NonNull View rootView) {
        // There is only one required child, so no running id variable is kept; the throw below
        // names the recycler id directly.
        RecyclerView itemAttachmentRecycler = ViewBindings.findChildViewById(rootView, R.id.item_attachment_recycler);
        if (itemAttachmentRecycler != null) {
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemAttachmentsBinding((ConstraintLayout) rootView, itemAttachmentRecycler);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.item_attachment_recycler)));
    }
}
