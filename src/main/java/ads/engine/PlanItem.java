/*
 * Gson maps one product. sku identifies the store product; planName, buttonText, priceText and
 * description are display texts; type picks between purchase and subscription.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * One billing product of the inapp_billing item: type "pro" is a one-time purchase, any other
 * type a subscription.
 */
public final class PlanItem {
    @SerializedName("plan_name")
    public String planName;
    @SerializedName("type")
    public String type;
    @SerializedName("sku")
    public String sku;
    @SerializedName("button_text")
    public String buttonText;
    @SerializedName("price_text")
    public String priceText;
    @SerializedName("description")
    public String description;
}
