/*
 * Fans each log call out to an optional LogPrinter and to a LogWriter. getInstance creates a
 * single instance lazily with double-checked locking. log passes the message unchanged to the
 * printer, then gives non-empty messages to the writer, cut into pieces when long. The tags given
 * to addTags go into LogWriter's static set, so every writer shares them.
 */
package app.core.util.internal.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {

    /**
     * volatile lets a thread that skips the lock see a fully constructed instance.
     */
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();

    public static LogManager getInstance() {

      if(instance==null){
          lock.lock();
          // The second check inside the lock stops two threads that both saw null from each
          // creating an instance.
          if(instance==null){
              instance= new LogManager();
          }
          lock.unlock();
      }

        return instance;
    }

    LogManager() {

    }


    /**
     * This stays null unless assigned, and log then skips it.
     */
    public LogPrinter dispatcher;
    public LogWriter writer = new LogWriter();
    public String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEnabled(boolean enabled) {
        if (writer != null) {
            writer.setEnabled(enabled);
        }
    }

    public void addTags(List<String> tags) {
        LogWriter.addTags(tags);
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        if (dispatcher != null) {
            dispatcher.print(level, tag, msg, tr);
        }
        // Null or empty messages still reach the dispatcher but never the writer.
        if (writer != null&&!TextUtils.isEmpty(msg)) {

            // Long messages are written in chunks of 3000 characters; the last chunk takes the remainder
            int lineCount=msg.length()/3000;
            if(lineCount>=1){
                for (int i=0;i<lineCount;i++){
                    // For 7500 characters lineCount is 2: piece 0 is characters 0 to 3000, and
                    // piece 1 is substring(3000), 4500 characters. The last piece can therefore
                    // run to 5999 characters, and every piece repeats tr.
                    if(i==lineCount-1){
                        String printMsg=msg.substring(i*3000);
                        writer.print(level, tag, printMsg, tr);
                    }else{
                        String printMsg=msg.substring(i*3000,(i+1)*3000);
                        writer.print(level, tag, printMsg, tr);
                    }

                }
            }else{
                writer.print(level, tag, msg, tr);
            }


        }
    }

}
