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
 * Binds the item_attachment layout, whose root is a MaterialCardView. Every child field is
 * required, and bind() throws if any one of them is absent.
 */
public final class ItemAttachmentBinding implements ViewBinding {
    public final Guideline guideline2;
    public final Guideline guideline3;
    @NonNull
    private final MaterialCardView rootView;
    public final MaterialCardView itemAttachmentCardView;
    public final ImageView itemAttachmentIcon;
    public final View itemAttachmentProgress;
    public final TextView itemAttachmentTitle;

    private ItemAttachmentBinding(@NonNull MaterialCardView materialCardView, Guideline guideline, Guideline guideline2, MaterialCardView materialCardView2, ImageView imageView, View view, TextView textView) {
        this.rootView = materialCardView;
        this.guideline2 = guideline;
        this.guideline3 = guideline2;
        // The root card is passed in a second time, so itemAttachmentCardView and getRoot() are
        // the same object.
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
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemAttachmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so that the layout's own root is returned and bound.
        // Attaching here would return the parent instead.
        View inflate = layoutInflater.inflate(R.layout.item_attachment, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must not be null, or this throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemAttachmentBinding bind(@NonNull View view) {
        // id always holds the ID currently being looked up, so the exception names the first
        // missing view in this order.
        int id = R.id.guideline2;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline2);
        if (guideline != null) {
            id = R.id.guideline3;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline3);
            if (guideline2 != null) {
                // The root is cast rather than looked up, because findChildViewById searches only
                // its descendants. A root that is not a MaterialCardView throws ClassCastException
                // here.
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
                            return new ItemAttachmentBinding(materialCardView, guideline, guideline2, materialCardView, imageView, findChildViewById, textView);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
