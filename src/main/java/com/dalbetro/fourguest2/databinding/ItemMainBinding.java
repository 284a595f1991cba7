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

import com.dalbetro.fourguest2.R;
import com.dalbetro.fourguest2.utilities.SquareConstraintLayout;

/**
 * The root must be the app's SquareConstraintLayout, not a plain ConstraintLayout. Both vertical
 * guidelines, the image and the title are required.
 */
public final class ItemMainBinding implements ViewBinding {
    @NonNull
    private final SquareConstraintLayout rootView;

    @NonNull
    public final Guideline itemMainGuidelineVertA;
    @NonNull
    public final Guideline itemMainGuidelineVertB;
    @NonNull
    public final ImageView itemMainImg;
    @NonNull
    public final TextView itemMainTitle;

    private ItemMainBinding(@NonNull SquareConstraintLayout squareConstraintLayout, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = squareConstraintLayout;
        this.itemMainGuidelineVertA = guideline;
        this.itemMainGuidelineVertB = guideline2;
        this.itemMainImg = imageView;
        this.itemMainTitle = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public SquareConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so bind() gets the SquareConstraintLayout. viewGroup
        // must not be null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemMainBinding bind(@NonNull View view) {
        // The lookup order is vertA, vertB, item_main_img, item_main_title. id ends on the first
        // one not found.
        int id = R.id.item_main_guideline_vertA;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.item_main_guideline_vertA);
        if (guideline != null) {
            id = R.id.item_main_guideline_vertB;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.item_main_guideline_vertB);
            if (guideline2 != null) {
                id = R.id.item_main_img;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.item_main_img);
                if (imageView != null) {
                    id = R.id.item_main_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_main_title);
                    if (textView != null) {
                        // The root cast runs after all four lookups and throws ClassCastException
                        // if item_main's root is another class.
                        return new ItemMainBinding((SquareConstraintLayout) view, guideline, guideline2, imageView, textView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
