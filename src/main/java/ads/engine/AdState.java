package ads.engine;

/**
 * The name AdsEngine writes the settings under; the fields are AdFrequencySettings'.
 */
public final class AdState extends AdFrequencySettings {
}
