/*
 * Formats a number with no decimals in the SpeedView's locale, rounding half up, so 12.5 becomes
 * 13.
 */
package app.speedview

import runtime.LambdaFunction

class WholeNumberFormatter(private val owner: SpeedView) : LambdaFunction<String>(1), (Number) -> String {
    override fun invoke(value: Number): String {
        return String.format(owner.locale, "%.0f", value.toFloat())
    }
}
