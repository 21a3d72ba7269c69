package com.selratec.android.glideimageloading

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * App-level Glide module. See https://bumptech.github.io/glide/doc/generatedapi.html#calling-generated-approotglidemodule-from-libraries
 * for information and rules.
 */
@GlideModule
@Suppress("UNUSED")
public class LucidAppGlideModule : AppGlideModule()
