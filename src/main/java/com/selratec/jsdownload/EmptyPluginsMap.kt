package com.selratec.jsdownload

import com.selratec.android.basekotlin.RepeatUntilSuccessDeferred

/**
 * Returned when dependencies are not updated as if the plugins map were empty.
 *
 * @return An empty map of plugins
 */
internal val emptyPluginsMap: (Version) -> Map<String, RepeatUntilSuccessDeferred<Unit>>
    get() = { mapOf() }
