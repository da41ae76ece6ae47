/*
 * A read-only iterator that walks an array from index 0 to its end.
 */
package runtime

class ArrayIterator<T>(private val array: Array<T>) : MutableIterator<T> {
	private var index = 0

	override fun hasNext(): Boolean {
		return index < array.size
	}

	override fun next(): T {
		try {
			return array[index++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			// Undoes the increment, so a failed next leaves the position unchanged and hasNext
			// stays false.
			index--
			throw NoSuchElementException(e.message)
		}
	}

	override fun remove() {
		throw UnsupportedOperationException("Operation is not supported for read-only collection")
	}
}
