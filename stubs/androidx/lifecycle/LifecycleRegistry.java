// Stand-in for AndroidX lifecycle's LifecycleRegistry, written from the app's calls: the owner reports each of its
// events (handleLifecycleEvent) and every observer added so far hears it, in the order they were added. An
// observer hears only the events after it was added; after ON_DESTROY the owner has no observers left.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final List<LifecycleEventObserver> listeners = new ArrayList<>();

    public LifecycleRegistry(LifecycleOwner provider) {
        this.owner = provider;
    }

    public void handleLifecycleEvent(Event event) {
        for (LifecycleEventObserver listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(owner, event);
        }
        if (event == Event.ON_DESTROY) {
            listeners.clear();
        }
    }

    @Override
    public void addObserver(LifecycleEventObserver observer) {
        if (!listeners.contains(observer)) {
            listeners.add(observer);
        }
    }
}
