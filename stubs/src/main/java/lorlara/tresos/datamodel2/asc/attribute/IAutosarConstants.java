/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.attribute;

public interface IAutosarConstants {
    String ATTR_CUSTOM_DATA = null;
    String ATTR_SHORTNAME = null;
    String TYPE_BOOLEAN = null;
    String TYPE_FLOAT = null;
    String TYPE_INTEGER = null;
    String TYPE_STRING_PARAM_DEF = null;
}
