package com.dalbetro.fourguest2.utilities

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager of the full-screen image viewer, whose pages hold zoomable photos.
 */
class ZoomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
