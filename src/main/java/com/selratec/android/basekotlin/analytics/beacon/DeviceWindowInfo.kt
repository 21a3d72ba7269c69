/*
 * Groups device and view width and height as four immutable integers.
 */
package com.selratec.android.basekotlin.analytics.beacon

class DeviceWindowInfo (
        val deviceWidth: Int,
        val deviceHeight: Int,
        val viewWidth: Int,
        val viewHeight: Int
)
