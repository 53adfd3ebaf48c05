/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.AbstractResource (the studio
 * itself is not part of this repository): a model that belongs to a URI, from which it is loaded and
 * to which it is saved.
 */
package lorlara.tresos.datamodel2.resource;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.DataModel;

public abstract class AbstractResource extends DataModel {
    private URI m_uri;

    protected AbstractResource(URI uri) {
        m_uri = uri;
    }

    public void setURI(URI uri) throws InvalidOperationException {
        ResourceManager.INSTANCE.move(this, m_uri, uri);
        m_uri = uri;
    }
}
