package com.selratec.kotlincustomviews

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class LucidTabLayout(ctx: Context, attributes: AttributeSet): TabLayout(ctx, attributes) {

    init {
        // Always scroll tabs instead of resizing them if:
        // 1. It's a phone/tablet in landscape mode
        // 2. It uses the large layout
        if (ctx.resources.getBoolean(R.bool.large_layout) ||
            ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tabMode = MODE_SCROLLABLE
        }
    }

}
