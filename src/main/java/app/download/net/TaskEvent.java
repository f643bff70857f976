/*
 * Carries one task's status, error code and message to DownloadManager.onMessageEvent, which picks
 * the listener by taskId; each constructor fills only some of the fields and leaves the rest at
 * their defaults.
 */
package app.download.net;

public class TaskEvent {

    /**
     * Codes are stored as given and are not interpreted here.
     */
    public int status;
    public String message;
    public long taskId;
    public int errorCode;

    public TaskEvent(long taskId, int status, int errorCode, String message) {
        this.taskId = taskId;
        this.status = status;
        this.errorCode = errorCode;
        this.message = message;
    }

    public TaskEvent(long taskId, int status, int errorCode, long totalSize) {
        this.taskId = taskId;
        this.status = status;
        this.errorCode = errorCode;
    }

    /**
     * errorCode stays 0 for events built with this constructor.
     */
    public TaskEvent(long taskId, int status, String message) {
        this.taskId = taskId;
        this.status = status;
        this.message = message;
    }

    public TaskEvent(long taskId, int status, int errorCode, int failedCount) {
        this.taskId = taskId;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getTaskId() {
        return taskId;
    }
}
