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

/**
 * Has the same fields and view IDs as ItemAttachmentBinding but inflates item_general_attachment.
 * That layout must keep these IDs and view types, or bind() throws.
 */
public final class ItemGeneralAttachmentBinding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    @NonNull
    private final MaterialCardView rootView;
    public final MaterialCardView itemAttachmentCardView;
    public final ImageView itemAttachmentIcon;
    public final View itemAttachmentProgress;
    public final TextView itemAttachmentTitle;

    private ItemGeneralAttachmentBinding(@NonNull MaterialCardView materialCardView, Guideline guideline, Guideline guideline2, MaterialCardView materialCardView2, ImageView imageView, View view, TextView textView) {
        this.rootView = materialCardView;
        // The field guideline2 holds the view with ID guideline2 (parameter guideline), and
        // guideline3 takes the parameter named guideline2.
        this.guideline2 = guideline;
        this.guideline3 = guideline2;
        this.itemAttachmentCardView = materialCardView2;
        this.itemAttachmentIcon = imageView;
        this.itemAttachmentProgress = view;
        this.itemAttachmentTitle = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemGeneralAttachmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemGeneralAttachmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so bind() receives the card itself. Passing true with
        // a null viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.item_general_attachment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemGeneralAttachmentBinding bind(@NonNull View view) {
        // id tracks the current lookup, so the exception names the first missing ID: guideline2,
        // guideline3, icon, progress, then title.
        int id = R.id.guideline2;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
        if (guideline != null) {
            id = R.id.guideline3;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
            if (guideline2 != null) {
                // The root is cast, not searched for, because findChildViewById looks only below
                // it. A non-card root throws ClassCastException.
                MaterialCardView materialCardView = (MaterialCardView) view;
                id = R.id.item_attachment_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.item_attachment_icon);
                if (imageView != null) {
                    id = R.id.item_attachment_progress;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.item_attachment_progress);
                    if (findChildViewById != null) {
                        id = R.id.item_attachment_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_attachment_title);
                        if (textView != null) {
                            // materialCardView is passed twice, so itemAttachmentCardView is the
                            // same object as getRoot().
                            return new ItemGeneralAttachmentBinding(materialCardView, guideline, guideline2, materialCardView, imageView, findChildViewById, textView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
