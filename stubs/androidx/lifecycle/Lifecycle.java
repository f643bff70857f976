// Stand-in for AndroidX lifecycle's Lifecycle, written from the app's calls: the events an owner goes through and
// the observers that hear them (the launcher's delegate and the app process are the owners here).
package androidx.lifecycle;

public abstract class Lifecycle {

    public abstract void addObserver(LifecycleEventObserver observer);

    public enum Event {
        /**
         * AndroidX's Event also has ON_ANY, which this stub lacks.
         */
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }
}
