/*
 * Carries the document syncer's script files as a map from string keys to URIs.
 */
package com.selratec.jsdownload

import java.net.URI

class DocumentSyncerDependencies(@JvmField val syncerScriptFiles: Map<String, URI>)
