package com.selratec.android.databasemodel

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selratec.android.network.Resource

@Entity
data class FolderEntry(
    @PrimaryKey
    private var folderUri: Resource<FolderEntry>,
) {}
