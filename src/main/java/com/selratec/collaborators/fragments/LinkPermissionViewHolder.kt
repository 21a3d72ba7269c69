/*
 * Holds the title text and radio button of one inflated permission row, so LinkPermissionAdapter
 * can set the label and check state on each bind without looking them up again.
 */
package com.selratec.collaborators.fragments

import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.selratec.collaborators.databinding.LinkPermissionItemBinding

/**
 * A simple view-holder for link permission options.
 */
class LinkPermissionViewHolder(views: LinkPermissionItemBinding) :
    RecyclerView.ViewHolder(views.root) {
    val permissionTitle: TextView = views.permissionText
    val radio: AppCompatRadioButton = views.permissionRadio
}
