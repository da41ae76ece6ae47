package s6;

/** Stands in for the speed-test library's error kinds (obfuscated package s6). */
public enum SpeedTestError {
    CONNECTION_ERROR,
    INVALID_HTTP_RESPONSE
}
