package tiny.lib.misc.app;

/**
 * The list fragment base, {@link ExListFragmentBase}, under the name some fragments extend.
 */
public class ExListFragment extends ExListFragmentBase {
}
