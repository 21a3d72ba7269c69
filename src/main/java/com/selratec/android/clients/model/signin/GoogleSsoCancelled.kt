/*
 * Data-free outcome of the sealed GoogleSsoResult, with one shared object instance.
 */
package com.selratec.android.clients.model.signin

object GoogleSsoCancelled : GoogleSsoResult()
