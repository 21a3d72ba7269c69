/*
 * Declares one property holding the Class object named loggedOutActivity.
 */
package com.selratec.productintents

interface AppFragmentAndActivityClasses {
    val loggedOutActivity: Class<*>
}
