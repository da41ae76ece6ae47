/*
 * Base for ad-unit reporters. Subclasses share one final d, and reportEvent passes each event and
 * its data to that object's b method together with System.currentTimeMillis().
 */
package adreport;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d;

import java.util.Map;

public abstract class AdUnitEventSender {

    public final d sender;

    public AdUnitEventSender(final d sender) {
        super();
        this.sender = sender;
    }

    public final void reportEvent(final b_2 event, final Map<String, Object> data) {
        this.sender.b(event, data, System.currentTimeMillis());
    }
}
