/*
 * Single-method callback contract delivering one status string to receive; lambdas can implement
 * it.
 */
package app.scheduler;

public interface EventReceiver {
    void receive(String status);
}
