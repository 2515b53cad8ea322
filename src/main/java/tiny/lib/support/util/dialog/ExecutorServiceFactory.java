package tiny.lib.support.util.dialog;

/**
 * The type some callers give AppContext.executors. ThreadPools is the one implementation.
 */
public interface ExecutorServiceFactory {
}
