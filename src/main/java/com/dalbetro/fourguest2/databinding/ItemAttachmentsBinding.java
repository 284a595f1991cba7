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

/**
 * Binds the item_attachments layout: a ConstraintLayout root holding a single required
 * RecyclerView.
 */
public final class ItemAttachmentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final RecyclerView itemAttachmentRecycler;

    private ItemAttachmentsBinding(@NonNull ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.itemAttachmentRecycler = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemAttachmentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false and then calls addView below, so bind() always
        // receives the inflated root. A null viewGroup with attachToParent true throws.
        View inflate = layoutInflater.inflate(R.layout.item_attachments, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemAttachmentsBinding bind(@NonNull View view) {
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.item_attachment_recycler);
        if (recyclerView != null) {
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ItemAttachmentsBinding((ConstraintLayout) view, recyclerView);
        }
        // There is only one required view, so this message always names item_attachment_recycler.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_attachment_recycler)));
    }
}
