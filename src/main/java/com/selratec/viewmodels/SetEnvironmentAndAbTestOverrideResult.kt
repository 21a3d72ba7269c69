/*
 * Sealed root of the results returned by updateEnvironmentAndAbTestOverride, allowing exhaustive
 * when.
 */
package com.selratec.viewmodels

sealed class SetEnvironmentAndAbTestOverrideResult
