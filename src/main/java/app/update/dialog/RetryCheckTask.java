/*
 * Runnable that, when run, hands the prompt task's update manager, activity, update result and
 * position to UpdateManager.isDismissed.
 */
package app.update.dialog;

public class RetryCheckTask implements Runnable {
    public final UpdatePromptTask promptTask;

    public RetryCheckTask(UpdatePromptTask task) {
        this.promptTask = task;
    }

    @Override
    public void run() {
        UpdatePromptTask task = promptTask;
        UpdateManager.isDismissed(task.updateManager, task.activity, task.result, task.position);
    }
}
