/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants (the
 * studio itself is not part of this repository): attribute names and node types of AUTOSAR content.
 */
package lorlara.tresos.datamodel2.asc.attribute;

public interface IAutosarConstants {
    String ATTR_CUSTOM_DATA = "CUSTOM_DATA";
    String ATTR_SHORTNAME = "SHORTNAME";
    String TYPE_BOOLEAN = "BOOLEAN";
    String TYPE_FLOAT = "FLOAT";
    String TYPE_INTEGER = "INTEGER";
    String TYPE_STRING_PARAM_DEF = "STRING";
}
