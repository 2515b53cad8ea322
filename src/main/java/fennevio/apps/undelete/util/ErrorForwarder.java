/*
 * Relays an Integer error code to the errorCallback of the parent SetupFunction's target, reading
 * parent.target at call time so a later reassignment is seen.
 */
package fennevio.apps.undelete.util;

import a.e_2;

final class ErrorForwarder extends a.c.a.c<a.aa> implements e_2<Integer, a.aa> {

    @Override
    public a.aa a(final Integer errorCode) {
        // A null error code throws on unboxing.
        parent.target.errorCallback.a(errorCode.intValue());
        return a.aa.b;
    }

    ErrorForwarder(SetupFunction parent) {
        super();
        this.parent = parent;
    }

    final SetupFunction parent;
}
