// Stand-in for AndroidX WorkManager's OneTimeWorkRequest: a worker class to run once, with its tags and input.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.tags = Collections.unmodifiableSet(new LinkedHashSet<>(builder.tags));
        this.inputData = builder.inputData;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new LinkedHashSet<>();
        private Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
