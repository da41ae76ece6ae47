package q6;

import java.math.BigDecimal;

/**
 * Stands in for the speed-test library's report (obfuscated package q6): when the transfer
 * started, and its rate in bytes per second.
 */
public final class TransferResult {
    public final long startTimeNanos;
    public final BigDecimal transferRate;

    public TransferResult(long startTimeNanos, BigDecimal transferRate) {
        this.startTimeNanos = startTimeNanos;
        this.transferRate = transferRate;
    }
}
