/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.URI (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.resource;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.lib2.util.OperationStatus;
import java.io.File;

public class URI {
    public static URI createURI(String uri, boolean useSharedResources) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public static URI createFileURI(File file, boolean useSharedResources, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public static URI createFileURI(File[] files, boolean useSharedResources, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public File getFile() { throw new UnsupportedOperationException("not implemented yet"); }
    public File[] getFiles() { throw new UnsupportedOperationException("not implemented yet"); }
    public java.net.URI getJavaURI() { throw new UnsupportedOperationException("not implemented yet"); }
    public ContentType autoDetectContentType(ContentType given, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public AbstractResource getResource(OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
