// Stand-in for AndroidX WorkManager's OneTimeWorkRequest, written from DownloadManager's calls: the worker class to
// run once, the tags it can be cancelled by, and its input.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data input;

    private OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.tags = new HashSet<>(builder.tags);
        this.input = builder.input;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new HashSet<>();
        private Data input = new Data.Builder().build();

        /**
         * Unlike AndroidX, the worker's class name is not added as a tag.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.input = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
