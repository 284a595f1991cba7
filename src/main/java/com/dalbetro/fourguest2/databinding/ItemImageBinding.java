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

/**
 * Binds item_image: a FrameLayout root holding an ImageButton, a PhotoView and a ProgressBar, all
 * of them required.
 */
public final class ItemImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton imageImgBtn;
    @NonNull
    public final PhotoView imagePhoto;
    @NonNull
    public final ProgressBar itemProgressBar;

    private ItemImageBinding(@NonNull FrameLayout frameLayout, @NonNull ImageButton imageButton, @NonNull PhotoView photoView, @NonNull ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.imageImgBtn = imageButton;
        this.imagePhoto = photoView;
        this.itemProgressBar = progressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so bind() gets the FrameLayout. viewGroup must not be
        // null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemImageBinding bind(@NonNull View view) {
        // The lookup order is image_img_btn, image_photo, item_progress_bar. id ends on the first
        // one not found.
        int id = R.id.image_img_btn;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.image_img_btn);
        if (imageButton != null) {
            id = R.id.image_photo;
            // Throws ClassCastException if image_photo in the layout is not a PhotoView.
            PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, R.id.image_photo);
            if (photoView != null) {
                id = R.id.item_progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.item_progress_bar);
                if (progressBar != null) {
                    // The root is cast only after all three children are found, so missing
                    // children are reported before a wrong root type.
                    return new ItemImageBinding((FrameLayout) view, imageButton, photoView, progressBar);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
