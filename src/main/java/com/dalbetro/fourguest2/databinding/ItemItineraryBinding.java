/*
 * Binds the item_itinerary layout to typed fields: a ConstraintLayout with a guideline, a bottom
 * LinearLayout, an image, and three text views for hour, title and description. The inflate
 * overloads create the layout and pass its root to bind. bind checks six children in a fixed
 * order, and the first one missing ends the chain with a NullPointerException carrying its
 * resource name. When all six are found, it returns a binding whose final fields stay tied to
 * those views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbetro.fourguest2.R;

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

    private ItemItineraryBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline5, @NonNull LinearLayout itineraryBottomLinear, @NonNull TextView itineraryDesc, @NonNull TextView itineraryHour, @NonNull ImageView itineraryImgView, @NonNull TextView itineraryTitle) {
        this.rootView = rootView;
        this.guideline5 = guideline5;
        this.itineraryBottomLinear = itineraryBottomLinear;
        this.itineraryDesc = itineraryDesc;
        this.itineraryHour = itineraryHour;
        this.itineraryImgView = itineraryImgView;
        this.itineraryTitle = itineraryTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to passing a null parent and false.
     */
    @NonNull
    public static ItemItineraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemItineraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the ConstraintLayout itself is bound. A null
        // parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.item_itinerary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run guideline5, itinerary_bottom_linear, itinerary_desc, itinerary_hour,
     * itinerary_img_view, then itinerary_title.
     */
    @NonNull
    public static ItemItineraryBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the throw names the first missing child. With the
        // hour text absent, the chain stops with id equal to R.id.itinerary_hour.
        int id = R.id.guideline5;
        Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);
        if (guideline5 != null) {
            id = R.id.itinerary_bottom_linear;
            LinearLayout itineraryBottomLinear = ViewBindings.findChildViewById(rootView, R.id.itinerary_bottom_linear);
            if (itineraryBottomLinear != null) {
                id = R.id.itinerary_desc;
                TextView itineraryDesc = ViewBindings.findChildViewById(rootView, R.id.itinerary_desc);
                if (itineraryDesc != null) {
                    id = R.id.itinerary_hour;
                    TextView itineraryHour = ViewBindings.findChildViewById(rootView, R.id.itinerary_hour);
                    if (itineraryHour != null) {
                        id = R.id.itinerary_img_view;
                        ImageView itineraryImgView = ViewBindings.findChildViewById(rootView, R.id.itinerary_img_view);
                        if (itineraryImgView != null) {
                            id = R.id.itinerary_title;
                            TextView itineraryTitle = ViewBindings.findChildViewById(rootView, R.id.itinerary_title);
                            if (itineraryTitle != null) {
                                // The root is cast only here. A root that is not a
                                // ConstraintLayout throws ClassCastException after all lookups
                                // have passed.
                                return new ItemItineraryBinding((ConstraintLayout) rootView, guideline5, itineraryBottomLinear, itineraryDesc, itineraryHour, itineraryImgView, itineraryTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the name comes from the id held at that point.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
