/*
 * Keeps this package's name for the kotlinandroidmodel factory type.
 */
package com.selratec.android.scalaandroidmodel

typealias TypedViewModelProviderFactory<VM> = com.selratec.android.kotlinandroidmodel.TypedViewModelProviderFactory<VM>
