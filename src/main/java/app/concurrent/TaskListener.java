/*
 * Callbacks that Task.run makes before and after a task's doWork.
 */
package app.concurrent;

public interface TaskListener {
    //任务开始回调
    void onTaskStart(Task task);

    //任务结束回调
    void onTaskEnd(Task task);
}
