package runtime

/**
 * A [ClassContainer] used when Kotlin reflection is not available at runtime.
 */
internal class JavaClassReference(override val jClass: Class<*>) : ClassContainer {

    /**
     * Equality and hash use only jClass, so two references to one class are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is JavaClassReference && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"
}
