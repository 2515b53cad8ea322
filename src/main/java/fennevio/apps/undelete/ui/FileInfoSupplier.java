/*
 * Stream supplier for FileRestoreSetup: each call opens a stream on parent.file from that file's
 * own getSource().
 */
package fennevio.apps.undelete.ui;

import a.c.a.c;
import a.d_2;

import fennevio.apps.undelete.storage.stream.ByteStream;

final class FileInfoSupplier extends c<ByteStream> implements d_2<ByteStream> {
    final FileRestoreSetup parent;

    FileInfoSupplier(FileRestoreSetup parent) {
        super();
        this.parent = parent;
    }

    @Override
    public ByteStream a() {
        return parent.file.openStream(parent.file.getSource());
    }
}
