package com.selratec.scalacollaboratordeps

/** Progress of a document rename: started, done, or failed. */
enum class RenameEventStatus {
    LOADING,
    SUCCESS,
    FAILURE
}
