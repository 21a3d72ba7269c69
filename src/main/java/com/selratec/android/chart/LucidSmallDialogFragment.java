/*
 * Joins TypedParentContext and UiThreadEc into one interface that declares no members of its own.
 */
package com.selratec.android.chart;

public interface LucidSmallDialogFragment extends TypedParentContext, UiThreadEc {
}
