/*
 * Describes the file operations callers need: reading, writing, appending, deleting, renaming and
 * measuring files through okio sources and sinks, so the backing implementation can be swapped.
 */
package filesystem

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

interface FileAccess {
  @Throws(FileNotFoundException::class)
  fun source(file: File): Source

  @Throws(FileNotFoundException::class)
  fun appendingSink(file: File): Sink

  @Throws(IOException::class)
  fun delete(file: File)

  fun exists(file: File): Boolean

  fun size(file: File): Long

  @Throws(IOException::class)
  fun rename(
    from: File,
    to: File,
  )

  @Throws(FileNotFoundException::class)
  fun sink(file: File): Sink

  @Throws(IOException::class)
  fun deleteContents(directory: File)

  companion object {
    // @JvmField exposes this default as a plain static field to Java callers.
    @JvmField
    val system: SystemFileAccess = SystemFileAccess()
  }
}
