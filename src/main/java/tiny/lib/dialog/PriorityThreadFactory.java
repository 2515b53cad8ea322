/*
 * Wraps another ThreadFactory so that each thread it makes runs at one fixed priority.
 */
package tiny.lib.dialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {

  public static final a.e.a.a.c log = a.e.a.a.a_2.a(PriorityThreadFactory.class);
  private final int priority;

  private final ThreadFactory delegate;

  @Override
  public final Thread newThread(Runnable pkg) {
    Thread thread;
    thread = delegate.newThread(pkg);
    // Thread.setPriority throws IllegalArgumentException outside MIN_PRIORITY..MAX_PRIORITY, so
    // priority must be in that range.
    if (thread.getPriority() != this.priority) {
      thread.setPriority(this.priority);
    }

    return thread;
  }

  public PriorityThreadFactory(int priority) {
    // The default factory gives non-daemon threads of normal priority, which newThread then
    // adjusts.
    this(priority, Executors.defaultThreadFactory());
  }

  private PriorityThreadFactory(int priority,
      ThreadFactory delegate) {
    super();
    this.priority = priority;
    this.delegate = delegate;
  }
}
