package runtime

import reflection.DeclarationContainer

/**
 * A declaration container backed by a Java [Class].
 */
interface ClassContainer : DeclarationContainer {
    /**
     * Returns the corresponding [Class] object for this [ClassContainer].
     */
    val jClass: Class<*>
}
