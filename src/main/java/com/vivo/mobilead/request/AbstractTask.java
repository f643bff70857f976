package com.vivo.mobilead.request;

/**
 * Base of the ad SDK's network tasks; a task that runs a request overrides {@link #execute()}.
 */
public abstract class AbstractTask {

    /** Runs the task and returns its result (null for a task without a request of its own). */
    public Object execute() throws RequestException {
        // A caller must accept null from any task that does not override this.
        return null;
    }
}
