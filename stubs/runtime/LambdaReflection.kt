package runtime

/** Stands in for kotlin-stdlib's reflection factory: renders a lambda as its function type. */
object LambdaReflection {
    @JvmField
    val factory = Factory()

    class Factory {
        fun renderLambdaToString(lambda: FunctionWithArity<*>): String {
            val type = lambda.javaClass.genericInterfaces[0].toString()
            return type.removePrefix("kotlin.jvm.functions.")
        }
    }
}
