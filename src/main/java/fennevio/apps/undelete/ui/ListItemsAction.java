/*
 * Action that, when invoked, asks the activity's loader to create a task over a new empty
 * ArrayList and returns that task; each call gets its own fresh list.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import java.util.ArrayList;
import java.util.List;

import fennevio.apps.undelete.ui.items.FileObjectAdapter;

final class ListItemsAction extends a.c.a.c<FileObjectAdapter>
    implements d_2<FileObjectAdapter>
{

    @Override
    public final Object a()
    {
        return activity.getLoader().createTask((List) new ArrayList());
    }

    final FSListActivity activity;

    ListItemsAction(FSListActivity fslistactivity)
    {
        super();
        activity = fslistactivity;
    }
}
