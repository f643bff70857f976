/*
 * Declares init and reInit, each taking a Context, for subclasses to implement, plus two public
 * flags no code here sets.
 */
package app.service;

import android.content.Context;

public abstract class AbstractInitializer {

    public boolean isExecInit;
    public boolean isExecReInit;

    public abstract void init(Context context);
    public abstract void reInit(Context context);

}
