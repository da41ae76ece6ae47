package com.ironsource.mediationsdk.adunit.b;

import java.util.Map;

/** Stands in for ironSource's ad-unit event sink (obfuscated as d): b takes an event, its data and its time. */
public interface d {
    void b(b_2 event, Map<String, Object> data, long timeMillis);
}
