package stream

/** The okio stream types under the names the file access uses. */
typealias Source = okio.Source
typealias Sink = okio.Sink
