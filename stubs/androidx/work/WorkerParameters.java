// Stand-in for AndroidX WorkManager's WorkerParameters: what WorkManager hands a worker it makes (its input).
package androidx.work;

public final class WorkerParameters {
    final Data input;

    WorkerParameters(Data input) {
        this.input = input;
    }
}
