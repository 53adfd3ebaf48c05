package lorlara.tresos.datamodel2.api.internal.generated.operationstatus;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.util.IOperationStatusFactory;
import lorlara.tresos.lib2.util.ResourceHandler;
import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

/**
 * Operation status type for the datamodel2 API. Each status has a CODE_ constant and a static
 * factory method of the same name that fills the message parameters.
 */
public class DataModel2APIOperationStatus extends APIOperationStatus {


	static {
		
		// Registers this class's message bundle under the key that getResourceBundleName returns,
		// using this class's loader so the bundle is looked up next to the class. Static
		// initializers run in textual order, so this happens before any code constant below is
		// registered.
		ResourceHandler.registerResourceBundle(
		"DataModel2APIOperationStatus" ,
		"lorlara.tresos.datamodel2.api.internal.generated.resources.OperationStatus",
		DataModel2APIOperationStatus.class.getClassLoader());
	}

    /**
     * The registered codes below share this leading part and count upward from it, e.g. "25001"
     * for the first and "25030" for the last.
     */
    public static final String CODEPREFIX = "25000";
	/**
	 * Builds statuses from a code string alone. Unlike the static factory methods below, severity
	 * is taken from OperationStatusRegistry for this class and code, not written inline.
	 * userStatus is always false.
	 */
	public static class DataModel2APIOperationStatusFactory implements
			IOperationStatusFactory<DataModel2APIOperationStatus> {

		/**
		 * Takes no timestamp and goes through the four-argument constructor.
		 */
		public DataModel2APIOperationStatus newStatus(final String code,
				final Object[] params) {
			
			return new DataModel2APIOperationStatus(code,
					OperationStatusRegistry.getSeverity(DataModel2APIOperationStatus.class, code), params, false);
		}

		/**
		 * Same as the method above, but the caller-supplied timestamp is passed on to the
		 * superclass.
		 */
		public DataModel2APIOperationStatus newStatus(final String code,
				final Object[] params, final Date timestamp) {
			
			return new DataModel2APIOperationStatus(code,
					OperationStatusRegistry.getSeverity(DataModel2APIOperationStatus.class, code), params, false, timestamp);
		}

		/**
		 * This class is the key used for registration and severity lookup in
		 * OperationStatusRegistry.
		 */
		public Class<DataModel2APIOperationStatus> getOperationStatusClass() {

		    return DataModel2APIOperationStatus.class;
		}
	}	    

	/**
	 * Protected, so outside this class, its package and subclasses, statuses come from the factory
	 * or the static methods.
	 */
	protected DataModel2APIOperationStatus(final String code, int severity,
			final Object[] parameters, final boolean userStatus) {

		super(code, severity, parameters, userStatus);
	}

	/**
	 * Public variant that also takes the timestamp stored by the superclass.
	 */
	public DataModel2APIOperationStatus(final String code, int severity,
			final Object[] parameters, final boolean userStatus,
			final Date timestamp) {

		super(code, severity, parameters, userStatus, timestamp);
	}

	/**
	 * Must stay equal to the name passed to ResourceHandler.registerResourceBundle in the static
	 * block. Otherwise this status points at a bundle key that was never registered here.
	 */
	public String getResourceBundleName() {

		return "DataModel2APIOperationStatus";
	}

	/**
	 * Each constant holds what OperationStatusRegistry.register returns for this class, the
	 * symbolic key, a numeric code and severity 4. The fields are set in textual order during
	 * class initialization, after the bundle registration above. Each entry has its own key and
	 * code string, and the factory methods below must pass the matching constant.
	 */
	public static final String CODE_COULD_NOT_REGISTER_FUNCTION_CLASS =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"COULD_NOT_REGISTER_FUNCTION_CLASS","25001", 4);
	public static final String CODE_CANNOT_CONVERT_INT =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_CONVERT_INT","25002", 4);
	public static final String CODE_CANNOT_CONVERT_FLOAT =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_CONVERT_FLOAT","25003", 4);
	public static final String CODE_CANNOT_CONVERT_STRING =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_CONVERT_STRING","25004", 4);
	public static final String CODE_CANNOT_CONVERT_BOOLEAN =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_CONVERT_BOOLEAN","25005", 4);
	public static final String CODE_CANNOT_RESOLVE_PATH =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_RESOLVE_PATH","25006", 4);
	public static final String CODE_CANNOT_CONVERT_RETURN_VALUE =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_CONVERT_RETURN_VALUE","25007", 4);
	public static final String CODE_CANNOT_CONVERT_TO_DCTXT =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CANNOT_CONVERT_TO_DCTXT","25008", 4);
	public static final String CODE_JXPATH_EXCEPTION =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"JXPATH_EXCEPTION","25009", 4);
	public static final String CODE_NOT_A_TYPE =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"NOT_A_TYPE","25010", 4);
	public static final String CODE_EMPTY_LIST =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"EMPTY_LIST","25011", 4);
	public static final String CODE_EMPTY_NODESET =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"EMPTY_NODESET","25012", 4);
	public static final String CODE_ATTR_NO_STRING =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_STRING","25013", 4);
	public static final String CODE_ATTR_NO_STRING_ARRAY =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_STRING_ARRAY","25014", 4);
	public static final String CODE_ATTR_NO_BOOL =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_BOOL","25015", 4);
	public static final String CODE_ATTR_NO_BOOL_ARRAY =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_BOOL_ARRAY","25016", 4);
	public static final String CODE_ATTR_NO_INT =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_INT","25017", 4);
	public static final String CODE_ATTR_NO_INT_ARRAY =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_INT_ARRAY","25018", 4);
	public static final String CODE_ATTR_NO_FLOAT =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_FLOAT","25019", 4);
	public static final String CODE_ATTR_NO_FLOAT_ARRAY =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"ATTR_NO_FLOAT_ARRAY","25020", 4);
	public static final String CODE_NO_NODE_FOR_PATH =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"NO_NODE_FOR_PATH","25021", 4);
	public static final String CODE_NO_NODE_FOR_IDX =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"NO_NODE_FOR_IDX","25022", 4);
	public static final String CODE_NO_NODE_FOR_PATH_IDX =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"NO_NODE_FOR_PATH_IDX","25023", 4);
    public static final String CODE_INVALID_CUSTOM_ATTRIBUTE_ID =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"INVALID_CUSTOM_ATTRIBUTE_ID","25025", 4);
    public static final String CODE_INVALID_EXECUTABLE_EXTENSION_CLASS_CUSTOM_ATTRIBUTE =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"INVALID_EXECUTABLE_EXTENSION_CLASS_CUSTOM_ATTRIBUTE","25026", 4);
    public static final String CODE_INVALID_CUSTOM_ATTRIBUTE_MULTIPLE_INHERITED =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"INVALID_CUSTOM_ATTRIBUTE_MULTIPLE_INHERITED","25027", 4);
    public static final String CODE_NON_REGISTERED_CUSTOM_ATTRIBUTE =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"NON_REGISTERED_CUSTOM_ATTRIBUTE","25028", 4);
    public static final String CODE_CUSTOM_ATTRIBUTE_MULTIPLE_VALUES_NOT_ALLOWED =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CUSTOM_ATTRIBUTE_MULTIPLE_VALUES_NOT_ALLOWED","25029", 4);
    public static final String CODE_CUSTOM_ATTRIBUTE_VALUE_NOT_POSSIBLE =  OperationStatusRegistry.register(DataModel2APIOperationStatus.class,"CUSTOM_ATTRIBUTE_VALUE_NOT_POSSIBLE","25030", 4);


	/**
	 * Create operation status.
	 * 
	 * Could not register function class for namespace.
	 * 
	 * @param function_class
	 * @param namespace
	 * @param error_msg
	 */
	public static final DataModel2APIOperationStatus COULD_NOT_REGISTER_FUNCTION_CLASS(final String function_class,final String namespace,final String error_msg) {
	
		// Parameters are stored in argument order. Reordering them changes which value each
		// message placeholder receives.
		return new DataModel2APIOperationStatus(
			    CODE_COULD_NOT_REGISTER_FUNCTION_CLASS,
			    4,
				new Object[] { function_class,namespace,error_msg
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The provided object cannot be converted into an integer object.Unable to convert object to integer
	 * 
	 * @param o
	 */
	public static final DataModel2APIOperationStatus CANNOT_CONVERT_INT(final Object o) {
	
		// The object that failed conversion is the only parameter and may be any type, including
		// null.
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_CONVERT_INT,
			    4,
				new Object[] { o
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The provided object cannot be converted into an float object.Unable to convert object to float
	 * 
	 * @param o
	 */
	public static final DataModel2APIOperationStatus CANNOT_CONVERT_FLOAT(final Object o) {
	
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_CONVERT_FLOAT,
			    4,
				new Object[] { o
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The provided object cannot be converted into an string object.Unable to convert object to string
	 * 
	 * @param o
	 */
	public static final DataModel2APIOperationStatus CANNOT_CONVERT_STRING(final Object o) {
	
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_CONVERT_STRING,
			    4,
				new Object[] { o
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The provided object cannot be converted into a boolean.Unable to convert result to boolean
	 * 
	 * @param o
	 */
	public static final DataModel2APIOperationStatus CANNOT_CONVERT_BOOLEAN(final Object o) {
	
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_CONVERT_BOOLEAN,
			    4,
				new Object[] { o
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The path cannot be resolved.Cannot resolve path
	 * 
	 * @param path
	 */
	public static final DataModel2APIOperationStatus CANNOT_RESOLVE_PATH(final String path) {
	
		// The path string is the only parameter.
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_RESOLVE_PATH,
			    4,
				new Object[] { path
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The result of the function cannot be returned because it is incompatible.Cannot convert return value
	 * 
	 * @param o
	 */
	public static final DataModel2APIOperationStatus CANNOT_CONVERT_RETURN_VALUE(final Object o) {
	
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_CONVERT_RETURN_VALUE,
			    4,
				new Object[] { o
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The provided object cannot be converted into an DCTXT object.For object {0} a conversion into an DCTXT object is not possible: {1}
	 * 
	 * @param o
	 * @param info
	 */
	public static final DataModel2APIOperationStatus CANNOT_CONVERT_TO_DCTXT(final Object o,final String info) {
	
		// The object goes to {0} and the info text to {1}, matching the message text above.
		return new DataModel2APIOperationStatus(
			    CODE_CANNOT_CONVERT_TO_DCTXT,
			    4,
				new Object[] { o,info
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * A Jxpath exception is thrown.Thrown exception: {0}
	 * 
	 * @param exception
	 */
	public static final DataModel2APIOperationStatus JXPATH_EXCEPTION(final String exception) {
	
		// The exception is passed as a String, not as a Throwable.
		return new DataModel2APIOperationStatus(
			    CODE_JXPATH_EXCEPTION,
			    4,
				new Object[] { exception
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * Could not cast value for a custom attribute into the given type. Value '{1}' is not a '{0}'.
	 * 
	 * @param type
	 * @param value
	 */
	public static final DataModel2APIOperationStatus NOT_A_TYPE(final String type,final Object value) {
	
		// type is at index 0 and value at index 1, matching '{0}' and '{1}' in the message text
		// above.
		return new DataModel2APIOperationStatus(
			    CODE_NOT_A_TYPE,
			    4,
				new Object[] { type,value
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * An empty list is returned.Empty list
	 * 
	 */
	public static final DataModel2APIOperationStatus EMPTY_LIST() {
	
		// The parameter array is empty, not null, so code reading the parameters gets a
		// zero-length array.
		return new DataModel2APIOperationStatus(
			    CODE_EMPTY_LIST,
			    4,
				new Object[] { 
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * An empty nodeset is returned.Empty nodeset
	 * 
	 */
	public static final DataModel2APIOperationStatus EMPTY_NODESET() {
	
		// Same as EMPTY_LIST: an empty, non-null parameter array.
		return new DataModel2APIOperationStatus(
			    CODE_EMPTY_NODESET,
			    4,
				new Object[] { 
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not a string object.The returned object ''{0}'' for the absolute xpath "{1}" is not a string object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param object
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_STRING(final String xPath,final INode node,final String object) {
	
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_STRING,
			    4,
				new Object[] { xPath,node,object
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not a string object.The returned object '{0}'' for the absolute xpath "{1}" is not a string object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param object
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_STRING_ARRAY(final String xPath,final INode node,final String[] object) {
	
		// The whole String[] is stored as one parameter, not spread into separate entries.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_STRING_ARRAY,
			    4,
				new Object[] { xPath,node,object
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not a boolean object.The returned object '{0}'' for the absolute xpath "{1}" is not a boolean object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param flag
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_BOOL(final String xPath,final INode node,final boolean flag) {
	
		// The boolean is boxed so it fits in the Object[] parameter array.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_BOOL,
			    4,
				new Object[] { xPath,node,new Boolean(flag)
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not a boolean object.The returned object '{0}'' for the absolute xpath "{1}" is not a boolean object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param flag
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_BOOL_ARRAY(final String xPath,final INode node,final boolean[] flag) {
	
		// The boolean[] is stored as one parameter. A primitive array cannot be spread into Object
		// entries.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_BOOL_ARRAY,
			    4,
				new Object[] { xPath,node,flag
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not an int object.The returned object '{0}'' for the absolute xpath "{1}" is not a int object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param object
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_INT(final String xPath,final INode node,final long object) {
	
		// The long is boxed into a Long for the Object[] parameter array.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_INT,
			    4,
				new Object[] { xPath,node,new Long(object)
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not an int object.The returned object '{0}'' for the absolute xpath "{1}" is not an int object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param object
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_INT_ARRAY(final String xPath,final INode node,final long[] object) {
	
		// The long[] is stored as a single parameter entry.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_INT_ARRAY,
			    4,
				new Object[] { xPath,node,object
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not a float object.The returned object '{0}'' for the absolute xpath "{1}" is not a float object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param object
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_FLOAT(final String xPath,final INode node,final double object) {
	
		// The double is boxed into a Double for the Object[] parameter array.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_FLOAT,
			    4,
				new Object[] { xPath,node,new Double(object)
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The returned object is not a float object.The returned object '{0}'' for the absolute xpath "{1}" is not a float object. The returned value is '{2}'.
	 * 
	 * @param xPath
	 * @param node
	 * @param object
	 */
	public static final DataModel2APIOperationStatus ATTR_NO_FLOAT_ARRAY(final String xPath,final INode node,final double[] object) {
	
		// The double[] is stored as a single parameter entry.
		return new DataModel2APIOperationStatus(
			    CODE_ATTR_NO_FLOAT_ARRAY,
			    4,
				new Object[] { xPath,node,object
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * No node can be found.No node for xpath "{0}" found at node '{1}'.
	 * 
	 * @param xpath
	 * @param node
	 */
	public static final DataModel2APIOperationStatus NO_NODE_FOR_PATH(final String xpath,final INode node) {
	
		return new DataModel2APIOperationStatus(
			    CODE_NO_NODE_FOR_PATH,
			    4,
				new Object[] { xpath,node
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The given index does not match to a node.No node for index {0} found at node '{1}'.
	 * 
	 * @param idx
	 * @param node
	 */
	public static final DataModel2APIOperationStatus NO_NODE_FOR_IDX(final int idx,final INode node) {
	
		// The index is boxed into an Integer so it can sit beside the node in the parameter array.
		return new DataModel2APIOperationStatus(
			    CODE_NO_NODE_FOR_IDX,
			    4,
				new Object[] { new Integer(idx),node
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * No node can be found.No node for xpath "{0}" and give servlet index {1} found at node '{2}'.
	 * 
	 * @param xpath
	 * @param idx
	 * @param node
	 */
	public static final DataModel2APIOperationStatus NO_NODE_FOR_PATH_IDX(final String xpath,final int idx,final INode node) {
	
		// Order is xpath, index, node, the same order as the method arguments.
		return new DataModel2APIOperationStatus(
			    CODE_NO_NODE_FOR_PATH_IDX,
			    4,
				new Object[] { xpath,new Integer(idx),node
						
		}, false);
	}

	/**
	 * Create operation status.
	 * 
	 * The id of custom attribute is not valid.The id for the custom attribute does not match the pattern '{0}'. The given id is '{1}'.
	 * 
	 * @param rePattern
	 * @param id
	 */
    public static final DataModel2APIOperationStatus INVALID_CUSTOM_ATTRIBUTE_ID(final String rePattern, final String id) {

        // rePattern goes at index 0 and the rejected id at index 1, matching '{0}' and '{1}' in
        // the message text above.
        return new DataModel2APIOperationStatus(CODE_INVALID_CUSTOM_ATTRIBUTE_ID, 4, new Object[]{rePattern,
                id}, false);
	}	

	/**
	 * Create operation status.
	 * 
	 * If the attribute executableExtensionClass point to a class which implements IConverter, this class requires a constructor.The package name and class name of the implementation of the executableExtensionClass, which requires a constructor with a parameter, is "{0}".
	 * 
	 * @param customAttributeId
	 */
    public static final DataModel2APIOperationStatus INVALID_EXECUTABLE_EXTENSION_CLASS_CUSTOM_ATTRIBUTE(
            final String customAttributeId) {

        // The single parameter is the customAttributeId argument, at index 0.
        return new DataModel2APIOperationStatus(CODE_INVALID_EXECUTABLE_EXTENSION_CLASS_CUSTOM_ATTRIBUTE, 4,
                new Object[]{customAttributeId}, false);
	}	

	/**
	 * Create operation status.
	 * 
	 * If a custom attribute is inherited it needs to include at least one label which is provided.Custom attribute with id "{0}" provides more than one label.
	 * 
	 * @param customAttributeId
	 */
    public static final DataModel2APIOperationStatus INVALID_CUSTOM_ATTRIBUTE_MULTIPLE_INHERITED(
            final String customAttributeId) {

        // The custom attribute id fills placeholder {0}.
        return new DataModel2APIOperationStatus(CODE_INVALID_CUSTOM_ATTRIBUTE_MULTIPLE_INHERITED, 4,
                new Object[]{customAttributeId}, false);
	}	

	/**
	 * Create operation status.
	 * 
	 * The custom attribute does not match the requirements. A registered custom attribute with id '{0}' could not be found.Could not find a custom attribute with id '{0}'.
	 * 
	 * @param customAttributeId
	 */
    public static final DataModel2APIOperationStatus NON_REGISTERED_CUSTOM_ATTRIBUTE(final String customAttributeId) {

        // The same id fills both '{0}' placeholders in the message text above.
        return new DataModel2APIOperationStatus(CODE_NON_REGISTERED_CUSTOM_ATTRIBUTE, 4, new Object[]{customAttributeId},
                false);
	}	

	/**
	 * Create operation status.
	 * 
	 * Non custom attribute with unique values can have more than one value.Custom attribute with label "{0}" cannot have multiple values.
	 * 
	 * @param label
	 */
    public static final DataModel2APIOperationStatus CUSTOM_ATTRIBUTE_MULTIPLE_VALUES_NOT_ALLOWED(final String label) {

        // The label is the only parameter, at index 0.
        return new DataModel2APIOperationStatus(CODE_CUSTOM_ATTRIBUTE_MULTIPLE_VALUES_NOT_ALLOWED, 4, new Object[]{label},
                false);
	}	

	/**
	 * Create operation status.
	 * 
	 * Non custom attributes with less number of values requires a value which is predefined: Value {0} is not allowed for custom attribute with label {1}.
	 * 
	 * @param value
	 * @param label
	 */
    public static final DataModel2APIOperationStatus CUSTOM_ATTRIBUTE_VALUE_NOT_POSSIBLE(final String value,
            final String label) {

        // value at index 0 and label at index 1, matching {0} and {1} in the message text above.
        return new DataModel2APIOperationStatus(CODE_CUSTOM_ATTRIBUTE_VALUE_NOT_POSSIBLE, 4, new Object[]{value,
                label}, false);
    }	


}
