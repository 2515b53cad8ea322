/*
 * Holds one callback and the handler and code it was registered under; send posts the value as a
 * Message that the handler dispatches on its looper thread.
 */
package tiny.lib.dialog;

import a.e_2;

public final class CallbackRegistration<T> {

  public static final a.e.a.a.c log = a.e.a.a.a_2.a(CallbackRegistration.class);
  private final CallbackHandler handler;

  // Message code under which the callback is registered
  private final int what;

  final e_2 callback;

  public final void send(Object obj) {
    // Dispatch looks up the code again, so if the code was registered again, this value reaches
    // the newer callback.
    handler.obtainMessage(this.what, obj).sendToTarget();
  }

  public CallbackRegistration(CallbackHandler handler, int what, e_2 callback) {
    this.handler = handler;
    this.what = what;
    this.callback = callback;
  }
}
