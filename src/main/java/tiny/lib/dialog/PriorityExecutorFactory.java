/*
 * Each call to a builds a new executor through ThreadPools.newPool on the shared ThreadPools
 * instance; only the arguments passed differ from SerialExecutorFactory.
 */
package tiny.lib.dialog;

import a.d_2;

import java.util.concurrent.ExecutorService;

final class PriorityExecutorFactory extends a.c.a.c<ExecutorService> implements d_2<ExecutorService> {
    static final PriorityExecutorFactory  INSTANCE = new PriorityExecutorFactory();
    @Override
    public final ExecutorService a() {
        return ThreadPools.newPool(ThreadPools.INSTANCE, 0, 1, 3);
    }
}
