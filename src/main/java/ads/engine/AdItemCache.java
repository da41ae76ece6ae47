/*
 * Keeps the last billing products in one shared instance whose list starts empty.
 */
package ads.engine;

import java.util.ArrayList;

/**
 * The billing products the configuration last gave.
 */
public final class AdItemCache {
    public static final AdItemCache instance = new AdItemCache();

    public ArrayList<PlanItem> items = new ArrayList<>();
}
