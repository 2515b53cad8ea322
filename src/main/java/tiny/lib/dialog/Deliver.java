package tiny.lib.dialog;

@a.c.a.e
public final class Deliver {
  public static final a.e.a.a.e log = a.e.a.a.a_2.b(Deliver.class);

  /**
   Send a value over a callback

   @param res          the value to transfer
   @param registration the callback registration
   */
  public static final <T> void deliver(T res, CallbackRegistration<T> registration) {
    // This only posts the value. The callback runs later on the registration handler's looper.
    registration.send(res);
  }
}
