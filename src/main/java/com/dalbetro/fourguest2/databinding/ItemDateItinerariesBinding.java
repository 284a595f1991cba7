/*
 * Binds the item_date_itineraries layout, whose root is a LinearLayout, to fields for an image
 * row, a date text, a map image and a second text. The inflate overloads create the layout and
 * hand its root to bind, which checks four children in order and builds the binding only if all
 * exist. The root is exposed twice, through getRoot() and itinerariesDateLinear, as one object. A
 * missing child throws a NullPointerException carrying that child's resource name.
 */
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

    private ItemDateItinerariesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dateItImages, @NonNull TextView dateTextView, @NonNull LinearLayout itinerariesDateLinear, @NonNull ImageView mapImgView, @NonNull TextView tappeTextView) {
        this.rootView = rootView;
        this.dateItImages = dateItImages;
        this.dateTextView = dateTextView;
        this.itinerariesDateLinear = itinerariesDateLinear;
        this.mapImgView = mapImgView;
        this.tappeTextView = tappeTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, and nothing is attached.
     */
    @NonNull
    public static ItemDateItinerariesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateItinerariesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so bind() gets the inflated root, not the parent.
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_date_itineraries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateItinerariesBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the final throw names the first missing child. If
        // date_text_view is absent, id has just been set to R.id.date_text_view.
        int id = R.id.date_it_images;
        LinearLayout dateItImages = ViewBindings.findChildViewById(rootView, R.id.date_it_images);
        if (dateItImages != null) {
            id = R.id.date_text_view;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, R.id.date_text_view);
            if (dateTextView != null) {
                // Taken from the root by cast, between the lookups. If the root is not a
                // LinearLayout, this throws ClassCastException before map_img_view is checked.
                LinearLayout itinerariesDateLinear = (LinearLayout) rootView;
                id = R.id.map_img_view;
                ImageView mapImgView = ViewBindings.findChildViewById(rootView, R.id.map_img_view);
                if (mapImgView != null) {
                    id = R.id.tappe_text_view;
                    TextView tappeTextView = ViewBindings.findChildViewById(rootView, R.id.tappe_text_view);
                    if (tappeTextView != null) {
                        // itinerariesDateLinear is passed twice, once as the root and once as
                        // itself.
                        return new ItemDateItinerariesBinding(itinerariesDateLinear, dateItImages, dateTextView, itinerariesDateLinear, mapImgView, tappeTextView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
