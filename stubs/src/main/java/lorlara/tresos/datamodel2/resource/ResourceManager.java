/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.ResourceManager (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.resource;

import lorlara.tresos.lib2.util.OperationStatus;

public class ResourceManager {
    public static final ResourceManager INSTANCE = null;
    public void removeResource(URI uri, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
