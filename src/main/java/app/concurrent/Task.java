/*
 * Base for work submitted to TaskExecutor. run wraps the subclass's doWork between optional
 * listener start and end callbacks, and the task also carries an integer priority.
 */
package app.concurrent;

public abstract class Task implements Runnable {

    public int priority = 0;
    public TaskListener listener;

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }
        // If doWork throws, onTaskEnd is skipped.
        doWork();
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }

    public int getPriority() {
        return priority;
    }

    //编写任务内容的地方
    public abstract void doWork();

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
