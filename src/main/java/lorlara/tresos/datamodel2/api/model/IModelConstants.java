/*
 * Holds shared string constants, a path type name and data type names, which DCtxt takes in by
 * implementing this interface.
 */
package lorlara.tresos.datamodel2.api.model;

public interface IModelConstants {

    public static final String PATHTYPE_XPATH = "XPath";
    
    public static final String TYPE_DATA_MAP = "MAP";
    public static final String TYPE_DATA_STRING = "STRING";
    public static final String TYPE_DATA_BOOLEAN = "BOOLEAN";
    public static final String TYPE_DATA_FLOAT = "FLOAT";
    public static final String TYPE_DATA_INTEGER = "INTEGER";
    
    
    
    
}
