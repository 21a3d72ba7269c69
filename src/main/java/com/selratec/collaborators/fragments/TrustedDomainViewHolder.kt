/*
 * Wraps one inflated single-string list row; the adapter writes the domain text through its
 * binding.
 */
package com.selratec.collaborators.fragments

import androidx.recyclerview.widget.RecyclerView
import com.selratec.collaborators.databinding.ElevatedStringListItemBinding

data class TrustedDomainViewHolder(val elevatedStringListItemBinding: ElevatedStringListItemBinding) :
    RecyclerView.ViewHolder(elevatedStringListItemBinding.root)
