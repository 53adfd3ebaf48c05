/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.ResourceManager (the studio
 * itself is not part of this repository): the resources that are open, by URI.
 */
package lorlara.tresos.datamodel2.resource;

import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.HashMap;
import java.util.Map;

public class ResourceManager {
    public static final ResourceManager INSTANCE = new ResourceManager();

    private final Map<URI, AbstractResource> m_resources = new HashMap<URI, AbstractResource>();

    /** @return the resource of the URI; a new, empty one if there is none */
    public synchronized AbstractResource getResource(URI uri) {
        AbstractResource resource = m_resources.get(uri);
        if (resource == null) {
            resource = new AbstractResource(uri) {
            };
            m_resources.put(uri, resource);
        }
        return resource;
    }

    public synchronized void removeResource(URI uri, OperationStatus status) {
        m_resources.remove(uri);
    }

    /** Registers the resource under its new URI. */
    synchronized void move(AbstractResource resource, URI from, URI to) throws InvalidOperationException {
        AbstractResource other = m_resources.get(to);
        if (other != null && other != resource) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("A resource is open at " + to + " already"));
        }
        if (m_resources.get(from) == resource) m_resources.remove(from);
        m_resources.put(to, resource);
    }
}
