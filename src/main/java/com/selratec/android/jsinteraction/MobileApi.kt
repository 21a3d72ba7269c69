package com.selratec.android.jsinteraction

/** The editor page's JavaScript API, as handed to code that asks the page for images. */
interface MobileApi
