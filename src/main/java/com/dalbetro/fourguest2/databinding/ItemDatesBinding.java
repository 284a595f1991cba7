/*
 * Binds the item_dates layout, a HorizontalScrollView wrapping a ChipGroup, to typed fields. Both
 * inflate overloads create the layout and pass the scroll view to bind. bind requires the chip
 * group and otherwise throws a NullPointerException naming item_dates_chipGroup.
 */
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

public final class ItemDatesBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView rootView;

    @NonNull
    public final ChipGroup itemDatesChipGroup;

    private ItemDatesBinding(@NonNull HorizontalScrollView rootView, @NonNull ChipGroup itemDatesChipGroup) {
        this.rootView = rootView;
        this.itemDatesChipGroup = itemDatesChipGroup;
    }

    @Override
    @NonNull
    public HorizontalScrollView getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the returned scroll view stands alone until a caller adds it
     * somewhere.
     */
    @NonNull
    public static ItemDatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds to the parent separately, so bind() sees the
        // scroll view. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.item_dates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDatesBinding bind(@NonNull View rootView) {
        // findChildViewById searches each child of the root and that child's descendants, so the
        // chip group need not be a direct child.
        ChipGroup itemDatesChipGroup = ViewBindings.findChildViewById(rootView, R.id.item_dates_chipGroup);
        if (itemDatesChipGroup != null) {
            // The cast fails with ClassCastException if the layout root is not a
            // HorizontalScrollView.
            return new ItemDatesBinding((HorizontalScrollView) rootView, itemDatesChipGroup);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.item_dates_chipGroup)));
    }
}
