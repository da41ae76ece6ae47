package q6;

import java.math.BigDecimal;

/**
 * Stands in for the speed-test library's report (obfuscated package q6): the transfer's rate in
 * bytes per second.
 */
public final class TransferResult {
    public final BigDecimal transferRate;

    public TransferResult(BigDecimal transferRate) {
        this.transferRate = transferRate;
    }
}
