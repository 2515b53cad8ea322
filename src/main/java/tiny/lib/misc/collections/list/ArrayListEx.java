/*
 * ArrayList whose own add fulfils ItemList.
 */
package tiny.lib.misc.collections.list;

import java.util.ArrayList;

public final class ArrayListEx<T> extends ArrayList<T> implements ItemList<T> {
}
