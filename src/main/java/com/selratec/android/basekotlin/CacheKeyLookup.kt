/*
 * Turns strings into cache keys by hashing them with MD5 and writing the 16 digest bytes as 32
 * lowercase hex characters. The hash runs either inside a coroutine or as a Scala Future started
 * in the given application scope.
 */
package com.selratec.android.basekotlin

import com.selratec.android.basekotlin.extensions.toFuture
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import scala.concurrent.Future
import scala.concurrent.Promise

class CacheKeyLookup(
    private val applicationScope: CoroutineScope
) {
    private val messageDigest : MessageDigest = MessageDigest.getInstance("MD5")
    // MessageDigest is not thread-safe, so digests are serialized through this lock.
    private val mutex = Mutex()

    private fun byteArrayToString(bs: ByteArray) : String =
        StringBuffer()
            .also { sb ->
                for (b in bs)
                    // Each byte becomes exactly two hex digits: 10 gives 0a, and a negative byte
                    // wraps, so -1 gives ff.
                    sb.append("%02x".format(b))
            }
            .toString()

    suspend fun cacheKeyFromString(key: String) =
        mutex.withLock {
            // The key is encoded as UTF-8, and digest() resets the shared instance, ready for the
            // next call.
            messageDigest.digest(key.toByteArray()).let { byteArrayToString(it) }
        }

    fun cacheKeyFromStringAsyncPossibleResultFuture(promise: Promise<PossibleResult<String>>, key: String) : Future<PossibleResult<String>> =
        applicationScope
            .async<PossibleResult<String>> {
                Success(cacheKeyFromString(key))
            }
            .toFuture(promise)
}
