/*
 * Turns each node reported by the journal scan into a FastScanFileObject, with the node index
 * stored in offset. It appends the result to the shared list that runFastScan walks afterwards.
 * The flags argument is not stored.
 */
package fennevio.apps.undelete.storage.scan;

import fennevio.apps.undelete.storage.FastScanFileObject;

import tiny.lib.log.Log;

import java.util.ArrayList;

final class NodeCollector implements FileSink {
    final FileScanner scanner;
    final ArrayList nodes;

    NodeCollector(FileScanner scanner, ArrayList nodes) {
        this.scanner = scanner;
        this.nodes = nodes;
    }

    @Override
    public final void onNodeFound(int nodeIndex, String name, String path, int status, int flags, long size) {
        FastScanFileObject node = new FastScanFileObject();
        node.offset = nodeIndex;
        node.name = name;
        node.path = path;
        node.size = size;
        // An unknown status code becomes GenericError.
        node.status = ScanStatus.fromCode(status);
        nodes.add(node);
        Log.debug(scanner.tag, "Found file: %s", new Object[]{name});
    }
}
