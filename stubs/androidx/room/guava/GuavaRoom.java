// Stand-in for androidx.room:room-guava (not served): runs a Room query on the database's executor as a ListenableFuture.
package androidx.room.guava;

import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class GuavaRoom {
    public static <T> ListenableFuture<T> createListenableFuture(RoomDatabase db, boolean inTransaction, Callable<T> callable) {
        ListenableFutureTask<T> task = new ListenableFutureTask<>(callable);
        (inTransaction ? db.getTransactionExecutor() : db.getQueryExecutor()).execute(task);
        return task;
    }

    private static class ListenableFutureTask<T> extends FutureTask<T> implements ListenableFuture<T> {
        private final List<Runnable> listeners = new ArrayList<>();

        ListenableFutureTask(Callable<T> callable) {
            super(callable);
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            synchronized (listeners) {
                if (!isDone()) {
                    listeners.add(() -> executor.execute(listener));
                    return;
                }
            }
            executor.execute(listener);
        }

        @Override
        protected void done() {
            synchronized (listeners) {
                for (Runnable r : listeners) r.run();
                listeners.clear();
            }
        }
    }
}
