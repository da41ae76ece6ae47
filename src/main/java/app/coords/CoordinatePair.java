/*
 * Holds a latitude and longitude as BigDecimal values built from doubles, so each keeps the exact
 * binary value of the double; for example 0.1 becomes
 * 0.1000000000000000055511151231257827021181583404541015625.
 */
package app.coords;

import java.math.BigDecimal;

public final class CoordinatePair {
    public BigDecimal latitude;
    public BigDecimal longitude;

    public CoordinatePair(double latitude, double longitude) {
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }
}
