/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.IAttributeConstants (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node;

public interface IAttributeConstants {
    String ATTR_AUTO = null;
    String ATTR_ENABLE = null;
    String ATTR_IMPORT_INFO = null;
    String ATTR_INVALID = null;
    String ATTR_NAME_PATTERN = null;
    String ATTR_OPTIONAL = null;
    String ATTR_RANGE = null;
    String ATTR_REF_TYPE = null;
    String ATTR_WITH_AUTO = null;
}
