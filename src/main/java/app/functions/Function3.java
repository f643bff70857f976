/*
 * Untyped three-argument callback; unlike its siblings, its method is named apply.
 */
package app.functions;

public interface Function3 {
    Object apply(Object t1, Object t2, Object t3);
}
