/*
 * Row holder for a RecyclerView item built from the chip binding.
 */
package com.selratec.kotlincustomviews

import androidx.recyclerview.widget.RecyclerView

import com.selratec.kotlincustomviews.databinding.ChipBinding

data class Chip(val views: ChipBinding) : RecyclerView.ViewHolder(views.root)
