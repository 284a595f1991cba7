package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

/**
 * Binds item_empty_view. emptyConstraintLayout and getRoot() refer to the same ConstraintLayout,
 * and the image, text and both guidelines are required.
 */
public final class ItemEmptyViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout emptyConstraintLayout;
    public final ImageView emptyImage;
    public final TextView emptyTextView;
    public final Guideline guidelineBottom;
    public final Guideline guidelineTop;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemEmptyViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, ImageView imageView, TextView textView, Guideline guideline, Guideline guideline2) {
        this.rootView = constraintLayout;
        this.emptyConstraintLayout = constraintLayout2;
        this.emptyImage = imageView;
        this.emptyTextView = textView;
        this.guidelineBottom = guideline;
        this.guidelineTop = guideline2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so the layout root is what gets bound. viewGroup must
        // not be null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_empty_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemEmptyViewBinding bind(@NonNull View view) {
        // The root is cast before any child is checked, so a wrong root type throws
        // ClassCastException ahead of any missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // The lookup order is empty_image, empty_textView, guidelineBottom, guidelineTop. id ends
        // on the first one not found.
        int id = R.id.empty_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.empty_image);
        if (imageView != null) {
            id = R.id.empty_textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.empty_textView);
            if (textView != null) {
                id = R.id.guidelineBottom;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineBottom);
                if (guideline != null) {
                    id = R.id.guidelineTop;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineTop);
                    if (guideline2 != null) {
                        // constraintLayout fills both the root and emptyConstraintLayout.
                        return new ItemEmptyViewBinding(constraintLayout, constraintLayout, imageView, textView, guideline, guideline2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
