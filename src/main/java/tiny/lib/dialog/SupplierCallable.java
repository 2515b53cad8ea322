/*
 * Adapts a d_2 supplier to Callable, so an ExecutorService runs its a() call and returns the
 * result.
 */
package tiny.lib.dialog;

import a.d_2;

import java.util.concurrent.Callable;

public final class SupplierCallable implements Callable {
  private final d_2 supplier;

  public SupplierCallable(d_2 supplier) {
    this.supplier = supplier;
  }

  @Override
  public final Object call() {
    return supplier.a();
  }
}
