/*
 * Shows a fixed list of four permission options as a single-choice radio list. The selected role
 * lives in currentPermission. setPermissionLevel sets it from outside and rebinds every row, and
 * onBindViewHolder checks only the row whose role matches. Tapping a row stores that row's role
 * and reports it to the listener given to setOnPermissionsChangedListener. It then rebinds all
 * rows on the next frame so the other radios clear.
 */
package com.selratec.collaborators.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selratec.android.basekotlin.Roles
import com.selratec.collaborators.R
import com.selratec.collaborators.databinding.LinkPermissionItemBinding

/**
 * A simple adapter for a list of link permission level options.
 */
class LinkPermissionAdapter : RecyclerView.Adapter<LinkPermissionViewHolder>() {

    private var onPermissionChangedListener: ((Roles) -> Unit)? = null
    /**
     * Null until setPermissionLevel is called or a row is tapped; while null, or when it matches
     * no entry, no radio is checked.
     */
    private var currentPermission: Roles? = null

    /**
     * The list order is the row order: position 0 is OWNER and position 3 is VIEWER, so
     * getItemCount returns 4.
     */
    private val entries = listOf(
        Permission(
            R.string.collaborators_permissions_can_edit_share, Roles.OWNER
        ),
        Permission(
            R.string.collaborators_permissions_can_edit, Roles.EDITOR
        ),
        Permission(
            R.string.collaborators_permissions_can_comment, Roles.COMMENTER
        ),
        Permission(
            R.string.collaborators_permissions_can_view, Roles.VIEWER
        )
    )

    fun setOnPermissionsChangedListener(onPermissionChangedListener: ((Roles) -> Unit)?) {
        this.onPermissionChangedListener = onPermissionChangedListener
    }

    fun setPermissionLevel(newPermission: Roles) {
        currentPermission = newPermission
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): LinkPermissionViewHolder {
        val views = LinkPermissionItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return LinkPermissionViewHolder(views)
    }

    override fun onBindViewHolder(vh: LinkPermissionViewHolder, i: Int) {
        val permission = entries[i]
        vh.permissionTitle.setText(permission.label)
        // Rebinding always resets the check state, so a recycled holder never keeps the previous
        // row's selection; the previous row's listener is detached first so the reset does not
        // report that row's permission.
        vh.radio.setOnCheckedChangeListener(null)
        vh.radio.isChecked = permission.roles == currentPermission
        vh.radio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                currentPermission = permission.roles
                onPermissionChangedListener?.invoke(permission.roles)
            }
            // The full rebind is deferred to the next animation frame instead of running inside
            // the check callback; it re-reads currentPermission, so the previously selected row is
            // unchecked.
            vh.radio.postOnAnimation(object : Runnable {
                override fun run() {
                    notifyDataSetChanged()
                }
            })
        }
    }
}
