/*
 * Holds four launch counts as plain strings, all null until set, for readers to parse.
 */
package ads.engine;

/**
 * One launch-prompt rule: the launch count that shows the rate prompt, the cross-promotion, the
 * notification or the remove-ads screen.
 */
public final class LaunchPromptRule {
    public String rateLimit;
    public String cpLimit;
    public String notiCount;
    public String removeAdsLaunch;
}
