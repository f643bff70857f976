/*
 * Untyped callback taking no arguments and returning an Object result.
 */
package app.functions;

public interface Function0 {
    Object invoke();
}
