/*
 * Declares an empty sealed class, which is abstract and cannot be instantiated itself.
 */
package com.selratec.deeplinks

sealed class DeepLinkInfo
