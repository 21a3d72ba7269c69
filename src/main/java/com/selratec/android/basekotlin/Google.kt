/*
 * A singleton SsoPolicy case that holds no data.
 */
package com.selratec.android.basekotlin

object Google : SsoPolicy()
