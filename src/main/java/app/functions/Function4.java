/*
 * Untyped callback taking four Object arguments and returning an Object.
 */
package app.functions;

public interface Function4 {
    Object invoke(Object param, Object param1, Object param2, Object param3);
}
