/*
 * Single-method callback contract passing one status string to handle; lambdas can implement it.
 */
package app.scheduler;

public interface AdModel {
    void handle(String status);
}
