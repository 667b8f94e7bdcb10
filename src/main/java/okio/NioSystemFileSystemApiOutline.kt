/*
 * Wraps single JDK calls for string joining, stream building, IO exception wrapping and
 * StampedLock views in static forwarding methods. No state is shared; each method passes its
 * arguments straight through.
 */
package okio

import java.io.IOException
import java.io.UncheckedIOException
import java.util.StringJoiner
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.StampedLock
import java.util.stream.Stream

/** Outlined calls to JDK APIs that are not present on every platform level. */
object NioSystemFileSystemApiOutline {
  @JvmStatic
  fun uncheckedIOException(e: IOException): UncheckedIOException {
    return UncheckedIOException(e)
  }

  @JvmStatic
  fun joinerToString(joiner: StringJoiner): String {
    return joiner.toString()
  }

  @JvmStatic
  fun newStringJoiner(
    delimiter: CharSequence,
    prefix: CharSequence,
    suffix: CharSequence,
  ): StringJoiner {
    return StringJoiner(delimiter, prefix, suffix)
  }

  @JvmStatic
  fun mergeJoiners(joiner: StringJoiner, other: StringJoiner): StringJoiner {
    // merge appends the other joiner's contents without its prefix and suffix, and returns this
    // same joiner, not a new one.
    return joiner.merge(other)
  }

  @JvmStatic
  fun readLock(lock: StampedLock): Lock {
    // The returned view shares the stamped lock's state.
    return lock.asReadLock()
  }

  @JvmStatic
  fun newStampedLock(): StampedLock {
    return StampedLock()
  }

  @JvmStatic
  fun streamOf(elements: Array<Any?>): Stream<Any?> {
    // The spread passes each array element as its own stream element.
    return Stream.of(*elements)
  }

  @JvmStatic
  fun noOp() {}

  @JvmStatic
  fun writeLock(lock: StampedLock): Lock {
    return lock.asWriteLock()
  }
}
