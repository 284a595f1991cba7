/*
 * Binds the item_attachment layout, whose root is a MaterialCardView, to typed fields for two
 * guidelines, an icon, a progress view and a title. Both inflate overloads create the layout and
 * pass its root to bind. bind finds each required child by id in a fixed order and builds the
 * binding only when all five are found. Otherwise it throws a NullPointerException naming the
 * first id that was missing. All fields are final, so a binding keeps pointing at the views it was
 * built with.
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

public final class ItemAttachmentBinding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    /**
     * Same object as itemAttachmentCardView, since bind passes the cast root for both.
     */
    @NonNull
    private final MaterialCardView rootView;
    public final MaterialCardView itemAttachmentCardView;
    public final ImageView itemAttachmentIcon;
    public final View itemAttachmentProgress;
    public final TextView itemAttachmentTitle;

    private ItemAttachmentBinding(@NonNull MaterialCardView rootView, Guideline guideline2, Guideline guideline3, MaterialCardView itemAttachmentCardView, ImageView itemAttachmentIcon, View itemAttachmentProgress, TextView itemAttachmentTitle) {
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
     * Shortcut with no parent and no attaching. With no parent, LayoutInflater does not turn the
     * root's layout_ attributes into LayoutParams.
     */
    @NonNull
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is still passed to inflate so the root gets LayoutParams suited to it, even when
     * attachToParent is false.
     */
    @NonNull
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_attachment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are looked up in the order guideline2, guideline3, icon, progress, title, and the
     * first lookup that returns null stops the chain.
     */
    @NonNull
    public static ItemAttachmentBinding bind(@NonNull View rootView) {
        // id holds the id of the lookup in progress, so the exception after the nested ifs names
        // the missing view. For example, if guideline2 is found but guideline3 is not, id is
        // R.id.guideline3 when the throw is reached.
        int id = R.id.guideline2;
        Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);
        if (guideline2 != null) {
            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);
            if (guideline3 != null) {
                // The card field is the root cast rather than a child lookup. A root of another
                // type fails here with ClassCastException instead of the missing-view message.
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
                            return new ItemAttachmentBinding(itemAttachmentCardView, guideline2, guideline3, itemAttachmentCardView, itemAttachmentIcon, itemAttachmentProgress, itemAttachmentTitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
