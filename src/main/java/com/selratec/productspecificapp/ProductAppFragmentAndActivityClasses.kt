package com.selratec.productspecificapp

import com.selratec.android.chart.LoggedOutActivity
import com.selratec.productintents.AppFragmentAndActivityClasses

/**
 * The app's activity classes for shared code: logout ends on the logged-out screen.
 */
object ProductAppFragmentAndActivityClasses : AppFragmentAndActivityClasses {
    override val loggedOutActivity: Class<*> = LoggedOutActivity::class.java
}
