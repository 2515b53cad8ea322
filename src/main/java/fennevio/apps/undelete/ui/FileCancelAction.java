/*
 * Cancel callback for FileRestoreWizardSetup: it hands the parent's file to the parent's onError
 * handler and returns aa.b.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.c.a.c;
import a.d_2;

final class FileCancelAction extends c<aa> implements d_2<aa> {
    final FileRestoreWizardSetup parent;

    FileCancelAction(FileRestoreWizardSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public aa a() {
        this.parent.onError.a(this.parent.file);
        return aa.b;
    }
}
