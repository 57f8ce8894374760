/*
 * Places each measured child at the x and y that the solved constraint root gave its widget, as a
 * function passed to layout placement.
 */
package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer

import androidx.compose.ui.layout.Measurable

private class ConstraintLayoutPlacer(
    private val root: ConstraintWidgetContainer,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Each placeable made for these measurables goes where the solved root put its widget.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        // Widgets whose companion is not in this measurables list are skipped, and a measurable
        // with no placeable is quietly not placed.
        root.children.filter { it.companionWidget in measurables }.forEach { widget ->
            with(scope) { placeableMap[widget.companionWidget]?.place(widget.x, widget.y) }
        }
    }
}
