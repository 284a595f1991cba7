package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.dalbetro.fourguest2.R;

/**
 * Binds item_dates: a HorizontalScrollView root wrapping one required ChipGroup.
 */
public final class ItemDatesBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    @NonNull
    public final ChipGroup itemDatesChipGroup;

    private ItemDatesBinding(@NonNull HorizontalScrollView horizontalScrollView, @NonNull ChipGroup chipGroup) {
        this.rootView = horizontalScrollView;
        this.itemDatesChipGroup = chipGroup;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HorizontalScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDatesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDatesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false and adds to the parent separately, so bind() sees the
        // scroll view. A null viewGroup with attachToParent true throws.
        View inflate = layoutInflater.inflate(R.layout.item_dates, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemDatesBinding bind(@NonNull View view) {
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.item_dates_chipGroup);
        if (chipGroup != null) {
            // The cast throws ClassCastException if the layout's root is not a
            // HorizontalScrollView.
            return new ItemDatesBinding((HorizontalScrollView) view, chipGroup);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_dates_chipGroup)));
    }
}
