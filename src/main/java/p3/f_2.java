/*
 * Static wrappers, each passing its arguments straight to one Intrinsics method and returning its
 * result, if any. b and d make the same call, as do e and f. The check methods throw when value is
 * null, and l always throws for the named property.
 */
package p3;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks under the short names the app's classes call; each member
 * forwards to kotlin.jvm.internal.Intrinsics.
 */
public final class f_2 {
    private f_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /**
     * j("a", 1) gives "a1", and a null first string becomes "null".
     */
    public static String j(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }

    public static void l(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
