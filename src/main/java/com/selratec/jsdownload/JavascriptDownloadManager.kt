package com.selratec.jsdownload

import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import kotlinx.coroutines.sync.withLock

class JavascriptDownloadManager {

       suspend fun updateDependencies() {
              // The lock keeps concurrent calls from interleaving these field reassignments.
              mutex.withLock {
                     val initDeferred = RepeatUntilSuccessDeferred(initDeferredAction())
                     // These downloads receive the markFinishedDeferred from the previous call,
                     // because it is only reassigned at the end of this block.
                     docSyncerDeferred = initializeJsDownload(initDeferred, markFinishedDeferred, docSyncerAction())
                     editorDeferred = initializeJsDownload(initDeferred, markFinishedDeferred, editorAction())
                     pluginsMapDeferred = initializeVersionedDownload(initDeferred, markFinishedDeferred,
                         { version -> initializeDownloadPluginsMap(version) },
                         pluginsMapTransform)
                     // pluginsMapDeferred must be assigned before this line, since the plugin
                     // download is built from it.
                     val pluginsDeferred = initializePluginDownload(pluginsMapDeferred)

                     markFinishedDeferred = createMarkFinishedDeferred(docSyncerDeferred, editorDeferred, pluginsDeferred)
              }
       }
}
