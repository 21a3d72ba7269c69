/*
 * Holds a given WorkManager instance to satisfy WorkManagerWrapper.
 */
package com.selratec.android.workers

import androidx.work.WorkManager

class WorkManagerWrapperImplementation(override val workManager: WorkManager) : WorkManagerWrapper
