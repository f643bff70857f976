/*
 * A Runnable that logs the current thread's name, then calls TaskRunner.runTasks on that same
 * thread.
 */
package com.qq.ads.comm.plugin.util;

import protect.text.text.decode.decode.StringDecoder;

public final class TaskRunner$WorkerTask implements Runnable
{
    @Override
    public void run()
    {
        Logger.log(StringDecoder.pageConfig(new byte[0], 41), new Object[]{Thread.currentThread().getName()});
        TaskRunner.runTasks();
    }
}
