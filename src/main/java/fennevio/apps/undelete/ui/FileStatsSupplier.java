/*
 * Stream supplier for FileRestoreWizardSetup: despite the name, each call opens a stream on
 * parent.file from that file's own getSource().
 */
package fennevio.apps.undelete.ui;

import a.c.a.c;
import a.d_2;

import fennevio.apps.undelete.storage.stream.ByteStream;

final class FileStatsSupplier extends c<ByteStream> implements d_2<ByteStream> {
    final FileRestoreWizardSetup parent;

    FileStatsSupplier(FileRestoreWizardSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public ByteStream a() {
        return this.parent.file.openStream(this.parent.file.getSource());
    }
}
