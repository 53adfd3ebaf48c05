/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.AbstractResource (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.resource;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.DataModel;

/*
 * REQUIRED related to DataModel: ContextHelper.java:183 "getModel() instanceof AbstractResource" without an (Object) cast (unless one of them is an interface).
 * RCtxt.java uses (Object) double casts, which would only be needed if they were unrelated classes.
 */
public abstract class AbstractResource extends DataModel {
    public void setURI(URI uri) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
