// Stand-in for AndroidX lifecycle's LifecycleOwner: a thing that has a Lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
