/*
 * A plain mutable holder, so every piece of code sharing one instance sees the others' index
 * changes.
 */
package adcore;

/**
 * The position of a waterfall in its provider list.
 */
public final class AdRequestParams {
    public int index;
}
