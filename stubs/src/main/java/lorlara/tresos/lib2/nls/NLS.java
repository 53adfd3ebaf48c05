/*
 * Stand-in for the studio's class lorlara.tresos.lib2.nls.NLS (the studio itself is not part of
 * this repository): the base of generated message classes; texts come from the bundles registered
 * with ResourceHandler, and a missing text reads as its id.
 */
package lorlara.tresos.lib2.nls;

import lorlara.tresos.lib2.util.ResourceHandler;

public abstract class NLS {
    protected static String getLocalizedMessage(String bundleName, ClassLoader loader, String id) {
        String text = ResourceHandler.getString(bundleName, id, true);
        return (text != null) ? text : id;
    }

    protected static String getMessage(String bundleName, ClassLoader loader, String id) {
        String text = ResourceHandler.getString(bundleName, id, false);
        return (text != null) ? text : id;
    }
}
