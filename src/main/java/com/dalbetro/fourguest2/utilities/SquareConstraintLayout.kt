/*
 * Sizes the layout's height from the constraint the parent gives for its width.
 */
package com.dalbetro.fourguest2.utilities

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout whose height always equals its width.
 */
class SquareConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // heightMeasureSpec is never read, so the parent's height constraint plays no part in
        // measuring.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
