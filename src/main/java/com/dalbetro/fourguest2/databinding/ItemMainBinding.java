/*
 * Binds the item_main layout, whose root is a SquareConstraintLayout from the app's utilities
 * package, to fields for two vertical guidelines, an image and a title. Both inflate overloads
 * create the layout and pass its root to bind, which finds the four children in order. It returns
 * the binding when all four are found. Otherwise it throws a NullPointerException naming the first
 * absent child.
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

import com.dalbetro.fourguest2.R;
import com.dalbetro.fourguest2.utilities.SquareConstraintLayout;

public final class ItemMainBinding implements ViewBinding {
    /**
     * Typed as SquareConstraintLayout, so getRoot() returns that type without a cast at the call
     * site.
     */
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

    private ItemMainBinding(@NonNull SquareConstraintLayout rootView, @NonNull Guideline itemMainGuidelineVertA, @NonNull Guideline itemMainGuidelineVertB, @NonNull ImageView itemMainImg, @NonNull TextView itemMainTitle) {
        this.rootView = rootView;
        this.itemMainGuidelineVertA = itemMainGuidelineVertA;
        this.itemMainGuidelineVertB = itemMainGuidelineVertB;
        this.itemMainImg = itemMainImg;
        this.itemMainTitle = itemMainTitle;
    }

    @Override
    @NonNull
    public SquareConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent and leaves the root detached.
     */
    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so bind() gets the SquareConstraintLayout. parent
        // must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If only the title is missing, the throw reports
        // R.id.item_main_title.
        int id = R.id.item_main_guideline_vertA;
        Guideline itemMainGuidelineVertA = ViewBindings.findChildViewById(rootView, R.id.item_main_guideline_vertA);
        if (itemMainGuidelineVertA != null) {
            id = R.id.item_main_guideline_vertB;
            Guideline itemMainGuidelineVertB = ViewBindings.findChildViewById(rootView, R.id.item_main_guideline_vertB);
            if (itemMainGuidelineVertB != null) {
                id = R.id.item_main_img;
                ImageView itemMainImg = ViewBindings.findChildViewById(rootView, R.id.item_main_img);
                if (itemMainImg != null) {
                    id = R.id.item_main_title;
                    TextView itemMainTitle = ViewBindings.findChildViewById(rootView, R.id.item_main_title);
                    if (itemMainTitle != null) {
                        // The root must be a SquareConstraintLayout, or this cast throws
                        // ClassCastException even with every child present.
                        return new ItemMainBinding((SquareConstraintLayout) rootView, itemMainGuidelineVertA, itemMainGuidelineVertB, itemMainImg, itemMainTitle);
                    }
                }
            }
        }
        // Reached after the first null lookup; getResourceName converts the held id into a name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
