/*
 * Holds three public, replaceable fields (a retry, a cancel and an error action taking an
 * Integer), each preset to a shared default instance.
 */
package fennevio.apps.undelete.util;

import a.d_2;
import a.e_2;

public class CallbackHolder {

    public d_2<? extends a.aa> retryCallback = NoDropboxRetryAction.INSTANCE;
    public e_2<? super Integer, ? extends a.aa> errorCallback = UnitIntFunction.INSTANCE;
    public d_2<? extends a.aa> cancelCallback = NoDropboxCancelAction.INSTANCE;

    public CallbackHolder() {}
}
