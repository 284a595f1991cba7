/*
 * Binds the activity_itinerary layout under a ConstraintLayout root: a Guideline, a FrameLayout, a
 * TabLayout and a ViewPager, all required. inflate builds the view tree and passes its root to
 * bind. bind resolves the four ids in declaration order and either returns a binding holding them
 * or throws a NullPointerException naming the first missing id. The fields are final and set once
 * in the private constructor.
 */
package com.dalbetro.fourguest2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbetro.fourguest2.R;

public final class ActivityItineraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View from the constraintlayout library, so it is found by id and checked like
   * the other children. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final FrameLayout itineraryFrameLayout;

  @NonNull
  public final TabLayout itineraryTabLayout;

  @NonNull
  public final ViewPager itineraryViewPager;

  private ActivityItineraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull FrameLayout itineraryFrameLayout,
      @NonNull TabLayout itineraryTabLayout, @NonNull ViewPager itineraryViewPager) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.itineraryFrameLayout = itineraryFrameLayout;
    this.itineraryTabLayout = itineraryTabLayout;
    this.itineraryViewPager = itineraryViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root. Attaching happens below only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItineraryBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.itinerary_frame_layout;
      FrameLayout itineraryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (itineraryFrameLayout == null) {
        break missingId;
      }

      id = R.id.itinerary_tab_layout;
      TabLayout itineraryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (itineraryTabLayout == null) {
        break missingId;
      }

      id = R.id.itinerary_view_pager;
      ViewPager itineraryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (itineraryViewPager == null) {
        break missingId;
      }

      return new ActivityItineraryBinding((ConstraintLayout) rootView, guideline4,
          itineraryFrameLayout, itineraryTabLayout, itineraryViewPager);
    }
    // Worked case: with guideline4 present but itinerary_frame_layout absent, the break leaves id
    // at R.id.itinerary_frame_layout. The tab layout and pager are then not looked up, and that
    // id's name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
