/*
 * Sealed, parcelable root type for the ways a new document can be created.
 */
package com.selratec.doclist

import android.os.Parcelable

sealed class CreateDocumentInfo : Parcelable
