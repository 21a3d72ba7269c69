/*
 * Tracks a load's progress: idle, in flight, or finished with success or failure.
 */
package com.selratec.collaborators

enum class LoadingState {
    NOT_LOADING,
    LOADING,
    SUCCESS,
    FAILURE
}
