package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

/**
 * Binds item_itinerary: a ConstraintLayout root with a guideline, a bottom LinearLayout, three
 * TextViews and an ImageView, all of them required.
 */
public final class ItemItineraryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline5;
    @NonNull
    public final LinearLayout itineraryBottomLinear;
    @NonNull
    public final TextView itineraryDesc;
    @NonNull
    public final TextView itineraryHour;
    @NonNull
    public final ImageView itineraryImgView;
    @NonNull
    public final TextView itineraryTitle;

    private ItemItineraryBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.guideline5 = guideline;
        this.itineraryBottomLinear = linearLayout;
        this.itineraryDesc = textView;
        this.itineraryHour = textView2;
        this.itineraryImgView = imageView;
        this.itineraryTitle = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemItineraryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemItineraryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false so the ConstraintLayout itself is bound. A null
        // viewGroup with attachToParent true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.item_itinerary, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemItineraryBinding bind(@NonNull View view) {
        // The six lookups run in this order: guideline5, itinerary_bottom_linear, itinerary_desc,
        // itinerary_hour, itinerary_img_view, itinerary_title. The first one missing is reported.
        int id = R.id.guideline5;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline5);
        if (guideline != null) {
            id = R.id.itinerary_bottom_linear;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.itinerary_bottom_linear);
            if (linearLayout != null) {
                id = R.id.itinerary_desc;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.itinerary_desc);
                if (textView != null) {
                    id = R.id.itinerary_hour;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.itinerary_hour);
                    if (textView2 != null) {
                        id = R.id.itinerary_img_view;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.itinerary_img_view);
                        if (imageView != null) {
                            id = R.id.itinerary_title;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.itinerary_title);
                            if (textView3 != null) {
                                // The root is cast last, so a non-ConstraintLayout root throws
                                // ClassCastException only when every child is present.
                                return new ItemItineraryBinding((ConstraintLayout) view, guideline, linearLayout, textView, textView2, imageView, textView3);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the missing ID, including package and
        // type.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
