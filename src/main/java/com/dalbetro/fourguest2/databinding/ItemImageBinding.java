/*
 * Binds the item_image layout, a FrameLayout holding an ImageButton, a PhotoView and a
 * ProgressBar, to typed fields. Both inflate overloads pass the inflated frame to bind, which
 * looks up the button, the photo view and the progress bar in that order. It returns a binding
 * only when all three exist. Otherwise it throws a NullPointerException naming the first missing
 * view.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalbetro.fourguest2.R;

public final class ItemImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton imageImgBtn;
    @NonNull
    public final PhotoView imagePhoto;
    @NonNull
    public final ProgressBar itemProgressBar;

    private ItemImageBinding(@NonNull FrameLayout rootView, @NonNull ImageButton imageImgBtn, @NonNull PhotoView imagePhoto, @NonNull ProgressBar itemProgressBar) {
        this.rootView = rootView;
        this.imageImgBtn = imageImgBtn;
        this.imagePhoto = imagePhoto;
        this.itemProgressBar = itemProgressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach the frame.
     */
    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so bind() gets the FrameLayout. parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageBinding bind(@NonNull View rootView) {
        // id follows each lookup so the thrown message can name the view that failed. A missing
        // progress bar leaves id at R.id.item_progress_bar.
        int id = R.id.image_img_btn;
        ImageButton imageImgBtn = ViewBindings.findChildViewById(rootView, R.id.image_img_btn);
        if (imageImgBtn != null) {
            id = R.id.image_photo;
            PhotoView imagePhoto = ViewBindings.findChildViewById(rootView, R.id.image_photo);
            if (imagePhoto != null) {
                id = R.id.item_progress_bar;
                ProgressBar itemProgressBar = ViewBindings.findChildViewById(rootView, R.id.item_progress_bar);
                if (itemProgressBar != null) {
                    // The root is cast only after all three lookups succeed, so a wrong root type
                    // surfaces as ClassCastException here.
                    return new ItemImageBinding((FrameLayout) rootView, imageImgBtn, imagePhoto, itemProgressBar);
                }
            }
        }
        // Reached whenever one of the three lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
