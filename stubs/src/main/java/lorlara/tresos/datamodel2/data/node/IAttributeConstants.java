/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.IAttributeConstants (the
 * studio itself is not part of this repository): the names of the attributes that the API reads
 * and writes.
 */
package lorlara.tresos.datamodel2.data.node;

public interface IAttributeConstants {
    /** data node: the value is calculated */
    String ATTR_AUTO = "AUTO";
    /** data node: the node is enabled */
    String ATTR_ENABLE = "ENABLE";
    /** data node: where the value comes from */
    String ATTR_IMPORT_INFO = "IMPORT_INFO";
    /** range check of a value (minimum and maximum) */
    String ATTR_INVALID = "INVALID";
    /** schema node: the pattern of the names of new map entries */
    String ATTR_NAME_PATTERN = "NAME_PATTERN";
    /** schema node: the node may be left out */
    String ATTR_OPTIONAL = "OPTIONAL";
    /** the literals of an enumeration */
    String ATTR_RANGE = "RANGE";
    /** schema node: the path type of references */
    String ATTR_REF_TYPE = "REF_TYPE";
    /** schema node: the value may be calculated */
    String ATTR_WITH_AUTO = "WITH_AUTO";
}
