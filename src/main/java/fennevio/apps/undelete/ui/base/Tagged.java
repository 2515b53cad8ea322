/*
 * Marker interface that carries only a shared class logger.
 */
package fennevio.apps.undelete.ui.base;

import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;

public interface Tagged
{
    Logger LOG = LoggerFactory.getLogger(Tagged.class);
}
