// Stand-in for AndroidX lifecycle's LifecycleRegistry: holds the owner's state, moves it on each event and
// walks every observer through the events between its state and the owner's (a new observer catches up).
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final Map<LifecycleEventObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        this.owner = new WeakReference<>(provider);
    }

    public void handleLifecycleEvent(Event event) {
        if (state == State.DESTROYED) {
            return;
        }
        state = event.getTargetState();
        sync();
        if (state == State.DESTROYED) {
            observers.clear();
        }
    }

    @Override
    public void addObserver(LifecycleEventObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync();
    }

    private void sync() {
        LifecycleOwner source = owner.get();
        if (source == null) {
            return;
        }
        for (LifecycleEventObserver observer : new ArrayList<>(observers.keySet())) {
            State reached = observers.get(observer);
            while (reached != null && reached != state && observers.containsKey(observer)) {
                Event event = reached.compareTo(state) < 0 ? Event.upFrom(reached) : Event.downFrom(reached);
                if (event == null) {
                    reached = state;
                } else {
                    reached = event.getTargetState();
                    observers.put(observer, reached);
                    observer.onStateChanged(source, event);
                }
            }
            if (observers.containsKey(observer)) {
                observers.put(observer, state);
            }
        }
    }
}
