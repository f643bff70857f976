/*
 * Untyped callback taking one Object argument and returning an Object.
 */
package app.functions;

public interface Function1 {
    Object invoke(Object obj);
}
