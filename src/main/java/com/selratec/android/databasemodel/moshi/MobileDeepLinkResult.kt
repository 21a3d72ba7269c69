package com.selratec.android.databasemodel.moshi

/**
 * Represents a data model for all possible results which might be returned by a call to the
 * "mobile/deeplink" endpoint.
 */
sealed class MobileDeepLinkResult
