package com.selratec.android.kotlinandroidmodel

import com.selratec.android.basekotlin.LanguageManager
import java.util.Locale

/** The app's language is the device's. */
class LocaleLanguageManager : LanguageManager {
    override fun lang(): String = Locale.getDefault().language
}
