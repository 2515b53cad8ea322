/*
 * Runs callbacks on the thread of one Android Looper, keyed by an int message code. register
 * stores a CallbackRegistration in a SparseArray under its code, and a later Message with that
 * code has its obj passed to the stored callback inside handleMessage. The map is read only on the
 * looper thread.
 */
package tiny.lib.dialog;

import a.e_2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import tiny.lib.misc.GlobalHooks;

public final class CallbackHandler extends Handler {

  public static final a.e.a.a.c log = a.e.a.a.a_2.a(CallbackHandler.class);
  private final SparseArray<CallbackRegistration<? extends Object>> callbacks;

  private int count = 0;

  public CallbackHandler() {
    this(defaultLooper());
  }

  public CallbackHandler(Looper looper) {
    super(looper);

    SparseArray<CallbackRegistration<? extends Object>> sparseArray = new SparseArray<>();
    this.callbacks = sparseArray;
  }

  private static Looper defaultLooper() {
    Looper looper = GlobalHooks.getLooper();
    if (looper == null) {
      a.c.a.d.a();
    }

    return looper;
  }

  public final <T> CallbackRegistration<T> register(int what, e_2<? super T, ? extends a.aa> cb) {
    CallbackRegistration<T> reg = new CallbackRegistration<T>(this, what, cb);
    // SparseArray.put replaces any earlier registration for the same code, so the newest callback
    // wins.
    this.callbacks.put(what, reg);
    return reg;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Messages whose code has no registration are dropped silently.
    CallbackRegistration callbackRegistration = this.callbacks.get(msg.what);
    if (callbackRegistration != null) {
      callbackRegistration.callback.a(msg.obj);
    }
  }
}
