/*
 * Records the outcome of one ad request: which provider served it, its status, an error code and
 * message, the ad unit id, the ad id and an optional custom number. Each field carries a
 * hyphenated JSON key for Gson and an underscored column name for Room, so one object maps to both
 * the wire format and a table row. Implementing Serializable lets the object be passed whole
 * through Java serialization.
 */
package ad.providers;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdResponse implements Serializable {

    @Expose()
    @SerializedName("provider")
    @ColumnInfo(name = "provider")
    private String provider;

    @Expose()
    @SerializedName("status")
    @ColumnInfo(name = "status")
    private String status;

    /**
     * Boxed Integer, so a response without an error code stays null instead of reading as 0.
     */
    @Expose()
    @SerializedName("error-code")
    @ColumnInfo(name = "error_code")
    private Integer errorCode;

    @Expose()
    @SerializedName("error-message")
    @ColumnInfo(name = "error_message")
    private String errorMessage;

    @Expose
    @SerializedName("ad-unit-id")
    @ColumnInfo(name = "ad_unit_id")
    private String adUnitId;

    @Expose
    @SerializedName("ad-id")
    @ColumnInfo(name = "ad_id")
    private Integer adId;

    /**
     * Not a constructor argument; it stays null until setCustomNumber is called.
     */
    @Expose
    @SerializedName("custom-number")
    @ColumnInfo(name = "custom_number")
    private Integer customNumber;

    /**
     * Fills every field except customNumber; all parameters are reference types, so any of them
     * may be null.
     */
    public AdResponse(String provider, String status, Integer errorCode, String errorMessage,
                      String adUnitId, Integer adId) {
        this.provider = provider;
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.adUnitId = adUnitId;
        this.adId = adId;
    }

    public Integer getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        return "Ad{" +
                "provider='" + provider + '\'' +
                ", status='" + status + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adId=" + adId +
                ", customNumber=" + customNumber +
                '}';
    }

    public void setCustomNumber(Integer customNumber) {
        this.customNumber = customNumber;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getStatus() {
        return this.status;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public Integer getCustomNumber() {
        return this.customNumber;
    }
}
