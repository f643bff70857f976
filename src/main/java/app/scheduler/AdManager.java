/*
 * Single-method callback contract that hands one status string to accept, so a lambda can
 * implement it.
 */
package app.scheduler;

public interface AdManager {
    void accept(String status);
}
