// Stand-in for the app's web server (development and tests only): command-line start.
package stubs.server

import java.util.concurrent.CountDownLatch

/**
 * Usage: <port> [--sso domain=type[:target]...] [--user email:password...] [--doc email:title...]
 * Each option takes the values that follow it (commas also split them). Port 0 picks a free port.
 * Prints the base URL and serves until stopped.
 */
fun main(args: Array<String>) {
    val words = args.flatMap { it.split(',') }.filter { it.isNotBlank() }
    val port = words.firstOrNull()?.toIntOrNull() ?: 8080
    val values = mutableMapOf<String, MutableList<String>>()
    var option = ""
    words.drop(1).forEach { if (it.startsWith("--")) option = it else values.getOrPut(option) { mutableListOf() }.add(it) }
    require(values.keys.all { it in setOf("--sso", "--user", "--doc") }) { "unknown option in ${values.keys}" }
    val server = StandInServer(port, SsoRule.parse(values["--sso"].orEmpty().joinToString(",")))
    val base = server.start()
    values["--user"].orEmpty().forEach { server.addUser(it.substringBefore(':'), it.substringAfter(':')) }
    values["--doc"].orEmpty().forEach { server.addDocument(it.substringBefore(':'), it.substringAfter(':')) }
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Stand-in server at $base (bootstrap: $base/bootstrap)")
    CountDownLatch(1).await()
}
