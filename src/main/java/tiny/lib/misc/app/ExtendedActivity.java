package tiny.lib.misc.app;

/**
 * The library's base activity, {@link MiscActivity}, under the name some activities extend.
 */
public class ExtendedActivity extends MiscActivity {
}
