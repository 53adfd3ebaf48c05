/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.ContentType (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.resource;

public class ContentType {
    public ContentType(String type) { throw new UnsupportedOperationException("not implemented yet"); }
    public String getType() { throw new UnsupportedOperationException("not implemented yet"); }
    public String getVersion() { throw new UnsupportedOperationException("not implemented yet"); }
}
