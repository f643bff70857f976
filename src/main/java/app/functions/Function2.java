/*
 * Untyped callback taking two Object arguments and returning an Object.
 */
package app.functions;

public interface Function2 {
    Object invoke(Object p1, Object p2);
}
