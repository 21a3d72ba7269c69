/*
 * Lists the ways a shape can be added to a diagram. Each constant carries its analytics text in
 * value rather than in a @Json annotation, so code must read value to get that text. Being
 * Parcelable, a constant can be put into a Bundle or Intent and restored as the same constant.
 */
package com.selratec.android.basekotlin.analytics.beacon.events

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ShapeAddedMethod(val value: String) : Parcelable {
    DRAGGED_FROM_SHAPE_PANEL(value = "dragged from shape panel"),
    /**
     * The value keeps hyphens that the constant name cannot hold, so the name and the text cannot
     * be used in place of each other.
     */
    SELECTED_FROM_END_OF_LINE_SHAPE_PICKER(value = "selected from end-of-line shape picker"),
    DRAGGED_FROM_SEARCH_PANEL(value = "dragged from search panel"),
    SELECTED_FROM_INSERT_MENU(value = "selected from insert menu"),
    DUPLICATED_SHAPE(value = "duplicated shape"),
    PASTED_SHAPE(value = "pasted shape"),
    LINE_DRAWING_MODE(value = "line drawing mode"),
    DOUBLE_CLICKED_ON_CANVAS(value = "double clicked on canvas"),
    COPIED_TO_LAYER(value = "copied to layer"),
    CHANGED_SHAPE(value = "changed shape"),
    UML_MARKUP(value = "uml markup"),
    ADDED_FROM_CONTEXT_MENU(value = "added from context menu"),
    DRAGGED_FROM_DATA_PANEL(value = "dragged from data panel"),
    MINDMAP_HOTKEY(value = "mindmap hotkey"),
    DRAGGED_LINE_FROM_SHAPE(value = "dragged line from shape"),
    UNDO(value = "undo"),
    ERD_IMPORT(value = "erd import"),
    AWS_IMPORT(value = "aws import"),
    PROCESS_DIAGRAM_IMPORT(value = "process diagram import"),
    INSERTED_IMAGE_FROM_PHONE(value = "inserted image from phone"),
    TOOK_PHOTO(value = "took photo"),
    DRAGGED_FROM_CONTACT_DETAILS_PANEL(value = "dragged from contact details panel"),
}
