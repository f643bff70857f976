// Stand-in for the Kotlin runtime's null and equality checks that the compiled code calls, written from those calls:
// a parameter or a platform value that must not be null throws NullPointerException naming it.
package core.util.checks;

public final class ReflectUtil {

    /** A parameter that must not be null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("null given for " + name);
        }
    }

    /** A value returned by a platform call that must not be null. */
    public static void checkAccessible(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException("null from " + expression);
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
