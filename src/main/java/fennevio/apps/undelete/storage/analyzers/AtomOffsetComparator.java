package fennevio.apps.undelete.storage.analyzers;

import com.coremedia.iso.boxes.Box;

import java.util.Comparator;

/**
 * Orders boxes by getOffset() in ascending order. It compares the values instead of subtracting them, so
 * large long offsets cannot overflow into a wrong sign.
 */
final class AtomOffsetComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		Box atom1 = (Box) obj1;
		Box atom2 = (Box) obj2;
		long offset1 = atom1.getOffset();
		long offset2 = atom2.getOffset();

		return offset1 < offset2 ? -1 : (offset1 == offset2) ? 0 : 1;
	}

}
