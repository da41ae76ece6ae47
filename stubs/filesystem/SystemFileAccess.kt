package filesystem

import java.io.File
import okhttp3.internal.io.FileSystem

/** Stands in for OkHttp's system file system under the name FileAccess uses; OkHttp's FileSystem.SYSTEM does the work. */
class SystemFileAccess : FileAccess {
    private val system = FileSystem.SYSTEM

    override fun source(file: File) = system.source(file)

    override fun appendingSink(file: File) = system.appendingSink(file)

    override fun delete(file: File) = system.delete(file)

    override fun exists(file: File) = system.exists(file)

    override fun size(file: File) = system.size(file)

    override fun rename(from: File, to: File) = system.rename(from, to)

    override fun sink(file: File) = system.sink(file)

    override fun deleteContents(directory: File) = system.deleteContents(directory)
}
