/*
 * Sealed base for error results; DomainPolicyRestriction is one subclass.
 */
package com.selratec.android.databasemodel.moshi

sealed class GoogleSsoServerErrorResult
