/*
 * Formats a number to one decimal in the SpeedView's locale, so 12.34 becomes 12.3.
 */
package app.speedview

import runtime.LambdaFunction

class OneDecimalFormatter(private val owner: SpeedView) : LambdaFunction<String>(1), (Number) -> String {
    override fun invoke(value: Number): String {
        return String.format(owner.locale, "%.1f", value.toFloat())
    }
}
