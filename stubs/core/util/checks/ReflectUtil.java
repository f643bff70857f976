// Stand-in for the Kotlin runtime's null and equality checks that the compiled code calls (parameter and value checks).
package core.util.checks;

public final class ReflectUtil {

    /** A parameter that must not be null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A value returned by a platform call that must not be null. */
    public static void checkAccessible(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void probeWithContext(Object context, String name) {
        checkNotNull(context, name);
    }

    public static void probeWithDisplay(Object display, String expression) {
        checkAccessible(display, expression);
    }

    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    private ReflectUtil() {
    }
}
