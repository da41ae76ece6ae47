package reflection

/** Stands in for kotlin.reflect's declaration container: the marker for a class or package of declarations. */
interface DeclarationContainer
