/*
 * Retry callback installed by FileRestoreSetup: it calls uploadToDropbox with the parent's same
 * iterator, fileName, onError and onSuccess, passed in that order.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.d_2;

final class WizardRetryAction extends c<aa> implements d_2<aa> {
    final FileRestoreSetup parent;

    WizardRetryAction(FileRestoreSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a() {
        this.parent.activity.uploadToDropbox(this.parent.iterator, this.parent.fileName, this.parent.onError, this.parent.onSuccess);
        return aa.b;
    }
}
