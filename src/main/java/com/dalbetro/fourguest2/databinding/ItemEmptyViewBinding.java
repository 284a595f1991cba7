/*
 * Binds the item_empty_view layout, a ConstraintLayout with an image, a text view and two
 * guidelines, to typed fields. Inflating goes through bind, which casts the root first and then
 * finds the four children in order. It returns the binding only when all four are present. The
 * root is also exposed as emptyConstraintLayout, the same object getRoot() returns. A missing
 * child throws a NullPointerException naming that child.
 */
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

public final class ItemEmptyViewBinding implements ViewBinding {
    /**
     * Refers to the root itself, not to a separate child view.
     */
    @NonNull
    public final ConstraintLayout emptyConstraintLayout;
    public final ImageView emptyImage;
    public final TextView emptyTextView;
    public final Guideline guidelineBottom;
    public final Guideline guidelineTop;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemEmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyConstraintLayout, ImageView emptyImage, TextView emptyTextView, Guideline guidelineBottom, Guideline guidelineTop) {
        this.rootView = rootView;
        this.emptyConstraintLayout = emptyConstraintLayout;
        this.emptyImage = emptyImage;
        this.emptyTextView = emptyTextView;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the layout root is what gets bound. parent must
        // not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyViewBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of the wrong type throws
        // ClassCastException even when all children are present.
        ConstraintLayout emptyConstraintLayout = (ConstraintLayout) rootView;
        // id is reassigned before each lookup and used by the throw at the end. For example, a
        // missing guidelineBottom reports R.id.guidelineBottom, not an earlier id.
        int id = R.id.empty_image;
        ImageView emptyImage = ViewBindings.findChildViewById(rootView, R.id.empty_image);
        if (emptyImage != null) {
            id = R.id.empty_textView;
            TextView emptyTextView = ViewBindings.findChildViewById(rootView, R.id.empty_textView);
            if (emptyTextView != null) {
                id = R.id.guidelineBottom;
                Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, R.id.guidelineBottom);
                if (guidelineBottom != null) {
                    id = R.id.guidelineTop;
                    Guideline guidelineTop = ViewBindings.findChildViewById(rootView, R.id.guidelineTop);
                    if (guidelineTop != null) {
                        // emptyConstraintLayout fills both the root and its own field.
                        return new ItemEmptyViewBinding(emptyConstraintLayout, emptyConstraintLayout, emptyImage, emptyTextView, guidelineBottom, guidelineTop);
                    }
                }
            }
        }
        // Reached when any of the four lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
