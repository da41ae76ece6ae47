package runtime

import java.io.Serializable

/**
 * Base class for function objects with a fixed arity.
 */
abstract class LambdaFunction<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
    /**
     * The text comes from the reflection factory rather than the default identity string.
     */
    override fun toString(): String =
        LambdaReflection.factory.renderLambdaToString(this)
}
