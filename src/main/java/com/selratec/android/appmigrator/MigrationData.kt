/*
 * Groups the target environment with the user and document host replacements for one old base URL.
 */
package com.selratec.android.appmigrator

import com.selratec.environment.LucidEnvironment

data class MigrationData(val lucidEnvironment: LucidEnvironment,
                         val userReplace: ReplacementData,
                         private val docReplace: ReplacementData)
