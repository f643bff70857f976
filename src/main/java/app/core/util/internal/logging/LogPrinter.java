/*
 * Sink for one leveled, tagged message with an optional throwable.
 */
package app.core.util.internal.logging;

public interface LogPrinter {
    void print(int level, String tag, String msg, Throwable tr);
}
