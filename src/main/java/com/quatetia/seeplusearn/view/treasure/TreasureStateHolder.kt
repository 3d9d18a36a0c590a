/*
 * Process-wide singleton that publishes the latest treasure progress snapshot through observable
 * LiveData and keeps a volatile flag for whether the treasure dialog is showing.
 */
package com.quatetia.seeplusearn.view.treasure

import androidx.lifecycle.MutableLiveData

object TreasureStateHolder {

    data class State(
        val progressPercent: Int = 0,
        val state: Int = 0,
        val pendingSmallBoxCount: Int = 0,
    )

    val liveState = MutableLiveData(State())

    @Volatile
    private var treasureDialogShowing: Boolean = false

    fun update(state: State) {
        // LiveData's value setter must be called on the main thread.
        liveState.value = state
    }

    fun setTreasureDialogShowing(showing: Boolean) {
        treasureDialogShowing = showing
    }

    fun isTreasureDialogShowing(): Boolean {
        return treasureDialogShowing
    }
}
