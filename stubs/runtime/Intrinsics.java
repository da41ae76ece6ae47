package runtime;

/** kotlin-stdlib's Intrinsics null checks under the renamed package the plan click handler uses; hands on to them. */
public final class Intrinsics {
    public static void checkNotNullParameter(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
