/*
 * Function type that reports its parameter count; the formatters pass 1 for their single Number.
 */
package runtime

interface FunctionWithArity<out R> : Function<R> {
    val arity: Int
}
