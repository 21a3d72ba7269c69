/*
 * Exposes a WorkManager instance behind an interface so callers can depend on the abstraction.
 */
package com.selratec.android.workers

import androidx.work.WorkManager

interface WorkManagerWrapper{
    val workManager: WorkManager
}
