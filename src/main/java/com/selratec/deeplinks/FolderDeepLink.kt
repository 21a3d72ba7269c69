package com.selratec.deeplinks

import com.selratec.android.databasemodel.FolderEntry
import com.selratec.android.network.Resource

/**
 * Represents a deep link to a folder.
 * @property folderUri The URI of the folder.
 */
data class FolderDeepLink(val folderUri: Resource<FolderEntry>) : DeepLinkInfo()
