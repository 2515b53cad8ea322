package fennevio.apps.undelete.storage.analyzers;

import com.c.a.a.a_2;

import java.util.Comparator;

/**
 * Orders boxes by b() in ascending order. It compares the values instead of subtracting them, so
 * large long offsets cannot overflow into a wrong sign.
 */
final class AtomOffsetComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		a_2 atom1 = (a_2) obj1;
		a_2 atom2 = (a_2) obj2;
		long offset1 = atom1.b();
		long offset2 = atom2.b();

		return offset1 < offset2 ? -1 : (offset1 == offset2) ? 0 : 1;
	}

}
