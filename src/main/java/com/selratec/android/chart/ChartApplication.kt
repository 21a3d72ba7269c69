package com.selratec.android.chart

import android.app.Application
import com.selratec.productspecificapp.BaseModule
import com.selratec.productspecificapp.KotlinBaseModule
import com.selratec.productspecificapp.KotlinLoggedInModule
import com.selratec.productspecificapp.KotlinLoggedInModuleApplication

/**
 * The app's Application: builds the logged-out dependency graph at start, and the logged-in graph
 * from the stored token when a signed-in screen first asks for it.
 */
class ChartApplication : Application(), KotlinLoggedInModuleApplication {
    private lateinit var baseModule: BaseModule
    private var loggedInModule: KotlinLoggedInModule? = null

    override fun onCreate() {
        super.onCreate()
        baseModule = BaseModule(this)
    }

    override fun kotlinBaseModule(): KotlinBaseModule = baseModule

    override fun kotlinLoggedInModule(): KotlinLoggedInModule? = loggedInModule
}
