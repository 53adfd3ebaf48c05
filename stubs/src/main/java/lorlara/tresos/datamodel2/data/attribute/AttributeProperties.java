/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.attribute.AttributeProperties (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.attribute;

public class AttributeProperties {
    public int getType() { throw new UnsupportedOperationException("not implemented yet"); }
}
