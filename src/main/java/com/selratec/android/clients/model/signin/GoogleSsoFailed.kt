/*
 * Another data-free GoogleSsoResult outcome, separate from the cancelled one.
 */
package com.selratec.android.clients.model.signin

object GoogleSsoFailed : GoogleSsoResult()
