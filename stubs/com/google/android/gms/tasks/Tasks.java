// Stand-in for Play services' Tasks: tasks that are already complete with a result or an error.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Done<>(result, null);
    }

    public static <T> Task<T> forException(Exception error) {
        return new Done<>(null, error);
    }

    private static final class Done<T> extends Task<T> {
        private final T result;
        private final Exception error;

        Done(T result, Exception error) {
            this.result = result;
            this.error = error;
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public T getResult() {
            // Wrapped in IllegalStateException here, while Play services throws
            // RuntimeExecutionException for a failed task.
            if (error != null) throw new IllegalStateException(error);
            return result;
        }

        @Override
        public Exception getException() {
            return error;
        }

        @Override
        public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            executor.execute(() -> listener.onComplete(this));
            return this;
        }
    }
}
