/*
 * Binds the item_general_attachment layout, a MaterialCardView with two guidelines, an icon, a
 * progress view and a title, to typed fields. It has the same fields and lookup order as
 * ItemAttachmentBinding but inflates item_general_attachment. Both inflate overloads hand the card
 * to bind, which checks the five children in order. If one is missing, bind throws a
 * NullPointerException naming the first one not found.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalbetro.fourguest2.R;

public final class ItemGeneralAttachmentBinding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    @NonNull
    private final MaterialCardView rootView;
    /**
     * Holds the root card, so it and getRoot() are the same view.
     */
    public final MaterialCardView itemAttachmentCardView;
    public final ImageView itemAttachmentIcon;
    /**
     * Typed as plain View, so only View-level members such as visibility are reachable without a
     * cast.
     */
    public final View itemAttachmentProgress;
    public final TextView itemAttachmentTitle;

    private ItemGeneralAttachmentBinding(@NonNull MaterialCardView rootView, Guideline guideline2, Guideline guideline3, MaterialCardView itemAttachmentCardView, ImageView itemAttachmentIcon, View itemAttachmentProgress, TextView itemAttachmentTitle) {
        this.rootView = rootView;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.itemAttachmentCardView = itemAttachmentCardView;
        this.itemAttachmentIcon = itemAttachmentIcon;
        this.itemAttachmentProgress = itemAttachmentProgress;
        this.itemAttachmentTitle = itemAttachmentTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    /**
     * No parent and no attaching; the card is returned detached.
     */
    @NonNull
    public static ItemGeneralAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGeneralAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so bind() receives the card itself. Passing true with
        // a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_general_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run guideline2, guideline3, icon, progress, title; the first null skips the rest and
     * falls through to the throw.
     */
    @NonNull
    public static ItemGeneralAttachmentBinding bind(@NonNull View rootView) {
        // id names the lookup being tried, so when guideline3 is absent the message reports
        // guideline3.
        int id = R.id.guideline2;
        Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);
        if (guideline2 != null) {
            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);
            if (guideline3 != null) {
                // The cast sits after the two guideline checks, so a root of the wrong type throws
                // ClassCastException only once both guidelines are found.
                MaterialCardView itemAttachmentCardView = (MaterialCardView) rootView;
                id = R.id.item_attachment_icon;
                ImageView itemAttachmentIcon = ViewBindings.findChildViewById(rootView, R.id.item_attachment_icon);
                if (itemAttachmentIcon != null) {
                    id = R.id.item_attachment_progress;
                    View itemAttachmentProgress = ViewBindings.findChildViewById(rootView, R.id.item_attachment_progress);
                    if (itemAttachmentProgress != null) {
                        id = R.id.item_attachment_title;
                        TextView itemAttachmentTitle = ViewBindings.findChildViewById(rootView, R.id.item_attachment_title);
                        if (itemAttachmentTitle != null) {
                            // itemAttachmentCardView is passed twice, so it is the same object as
                            // getRoot().
                            return new ItemGeneralAttachmentBinding(itemAttachmentCardView, guideline2, guideline3, itemAttachmentCardView, itemAttachmentIcon, itemAttachmentProgress, itemAttachmentTitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the saved id into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
