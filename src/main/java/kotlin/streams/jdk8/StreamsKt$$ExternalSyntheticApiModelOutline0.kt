/*
 * Static helpers read a class-keyed cache entry, build file-system exceptions from a file, an
 * other-file and a reason string, and cast an untyped value to BiFunction. None of them holds
 * state.
 */
package kotlin.streams.jdk8

import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.util.function.BiFunction

import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(o: `ClassValueCtorCache$cache$1`, c: Class<*>?): Any? {
        return o.get(c)
    }

    @JvmStatic
    fun m(s: String?, s1: String?, s2: String?): FileSystemException {
        return FileSystemException(s, s1, s2)
    }

    @JvmStatic
    fun m_3(s: String?, s1: String?, s2: String?): NoSuchFileException {
        return NoSuchFileException(s, s1, s2)
    }

    @JvmStatic
    fun m(o: Any?): BiFunction<*, *, *>? {
        // Null comes back as null, and any other value that is not a BiFunction throws
        // ClassCastException.
        return o as BiFunction<*, *, *>?
    }

    @JvmStatic
    fun m() {
    }
}
