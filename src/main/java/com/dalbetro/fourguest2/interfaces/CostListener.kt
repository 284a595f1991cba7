/*
 * Callback receiving one Cost model as its only argument.
 */
package com.dalbetro.fourguest2.interfaces

import com.dalbetro.fourguest2.models.Cost

interface CostListener {
    fun onCostSelected(cost: Cost)
}
