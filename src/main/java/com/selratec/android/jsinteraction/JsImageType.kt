package com.selratec.android.jsinteraction

/** Names one image the editor page renders; its toString() is the image's cache key. */
interface JsImageType
