/*
 * Builds plugin file managers. Each manager shares the writer, version calculator, cache key
 * lookup and logger held here, and is bound to the download map passed to create.
 */
package com.selratec.jsdownload

import com.selratec.android.basekotlin.CacheKeyLookup
import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred
import com.selratec.android.kotlinandroidmodel.CoroutineFileWriter
import com.selratec.android.logging.Logger

class PluginFileManagerFactoryImplementation(
    private val ktFileWriter: CoroutineFileWriter,
    private val javascriptVersionCalculator: JavascriptVersionCalculator,
    private val cacheKeyLookup: CacheKeyLookup,
    private val logger: Logger
) : PluginFileManagerFactory {
    override fun create(downloadPluginMap: Map<String, RepeatUntilSuccessDeferred<Unit>>): PluginFileManager {
        // A new manager is built on each call, so managers made for different maps do not share a
        // map through this factory.
        return PluginFileManagerImplementation(downloadPluginMap, javascriptVersionCalculator, ktFileWriter, cacheKeyLookup, logger)
    }
}
