package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

/**
 * Binds item_date_itineraries. Four child views are required, and the LinearLayout root is also
 * exposed as itinerariesDateLinear.
 */
public final class ItemDateItinerariesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout dateItImages;
    @NonNull
    public final TextView dateTextView;
    @NonNull
    public final LinearLayout itinerariesDateLinear;
    @NonNull
    public final ImageView mapImgView;
    @NonNull
    public final TextView tappeTextView;

    private ItemDateItinerariesBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView, @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.dateItImages = linearLayout2;
        this.dateTextView = textView;
        this.itinerariesDateLinear = linearLayout3;
        this.mapImgView = imageView;
        this.tappeTextView = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDateItinerariesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDateItinerariesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so bind() gets the inflated root, not the parent.
        // viewGroup must not be null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_date_itineraries, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemDateItinerariesBinding bind(@NonNull View view) {
        // id follows each lookup, so a failure reports the first missing view in this order:
        // date_it_images, date_text_view, map_img_view, tappe_text_view.
        int id = R.id.date_it_images;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.date_it_images);
        if (linearLayout != null) {
            id = R.id.date_text_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.date_text_view);
            if (textView != null) {
                // The root is cast only after the first two lookups succeed, so a missing child is
                // reported before a wrong root type is noticed.
                LinearLayout linearLayout2 = (LinearLayout) view;
                id = R.id.map_img_view;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.map_img_view);
                if (imageView != null) {
                    id = R.id.tappe_text_view;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tappe_text_view);
                    if (textView2 != null) {
                        // linearLayout2 is passed twice, once as the root and once as
                        // itinerariesDateLinear.
                        return new ItemDateItinerariesBinding(linearLayout2, linearLayout, textView, linearLayout2, imageView, textView2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
