/*
 * Gson model for one topic, written as an object with a single "topicName" key.
 */
package app.net.request;

import com.google.gson.annotations.SerializedName;

public final class Topic {
    public Topic(String topicName)
	{
        this.topicName = topicName;
    }
    @SerializedName(value = "topicName")
    public String topicName;
}
