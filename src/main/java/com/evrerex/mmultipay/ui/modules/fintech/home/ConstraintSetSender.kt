package com.evrerex.mmultipay.ui.modules.fintech.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope

import kotlinx.coroutines.channels.Channel

private class ConstraintSetSender(
    private val description: ConstraintSetScope.() -> Unit,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : Function0<Unit> {
    /**
     * Stores the first constraint set as both start and end; later sets are sent to the channel.
     */
    override fun invoke() {
        val currentSet = ConstraintSet(description)
        // If either slot is null, both are set together, so start and end hold the same set.
        if (start.value == null || end.value == null) {
            start.value = currentSet
            end.value = start.value
        } else {
            // trySend never suspends. When the channel cannot take the value, this set is dropped.
            channel.trySend(currentSet)
        }
    }
}
