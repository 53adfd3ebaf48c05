package lorlara.tresos.datamodel2.api.internal.generated.nls;

import lorlara.tresos.lib2.nls.NLS;
import lorlara.tresos.lib2.util.ResourceHandler;

/**
 * This class represents the string used in the data model 2 api to localize
 * any text visible in the UI or output.
 * <p>
 * <em>DO NOT EDIT</em>
 * <p>
 * This class was automatically generated.
 * <p><em>DO NOT EDIT</em>
 * <p>
 */
public class DataModel2APINLS extends NLS {
	private static final String RESOURCE_BUNDLE = "DataModel2APINLS";

	static {
		ResourceHandler.registerResourceBundle(RESOURCE_BUNDLE, "lorlara.tresos.datamodel2.api.internal.generated.resources."
				+ RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader());
	}
	
	
	
	/**
	 * Identifier for operation execute label for the "Set Attribute"
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 */
	public static final String ID_OPERATION_SET_ATTRIBUTE_EXECUTE =
			"OPERATION_SET_ATTRIBUTE_EXECUTE";

	/**
	 * Get the operation execute label for the "Set Attribute" 
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 * 
	 * @return Operation execute label
	 */
	public static final String OPERATION_SET_ATTRIBUTE_EXECUTE() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_ATTRIBUTE_EXECUTE);
	}
	
	/**
	 * Get the non-localized operation execute label for the "Set Attribute"
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 */
	public static final String NONLS_OPERATION_SET_ATTRIBUTE_EXECUTE() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_ATTRIBUTE_EXECUTE);
	}
	/**
	 * Identifier for operation undo label for the "Set Attribute"
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 */
	public static final String ID_OPERATION_SET_ATTRIBUTE_UNDO =
			"OPERATION_SET_ATTRIBUTE_UNDO";

	/**
	 * Get the operation undo label for the "Set Attribute" 
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 * 
	 * @return Operation undo label
	 */
	public static final String OPERATION_SET_ATTRIBUTE_UNDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_ATTRIBUTE_UNDO);
	}
	
	/**
	 * Get the non-localized operation undo label for the "Set Attribute"
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 */
	public static final String NONLS_OPERATION_SET_ATTRIBUTE_UNDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_ATTRIBUTE_UNDO);
	}
	/**
	 * Identifier for operation redo label for the "Set Attribute"
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 */
	public static final String ID_OPERATION_SET_ATTRIBUTE_REDO =
			"OPERATION_SET_ATTRIBUTE_REDO";

	/**
	 * Get the operation redo label for the "Set Attribute" 
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 * 
	 * @return Operation redo label
	 */
	public static final String OPERATION_SET_ATTRIBUTE_REDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_ATTRIBUTE_REDO);
	}
	
	/**
	 * Get the non-localized operation redo label for the "Set Attribute"
	 * operation in an editing domain. The operation sets a single attribute
	 * of an object.
	 */
	public static final String NONLS_OPERATION_SET_ATTRIBUTE_REDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_ATTRIBUTE_REDO);
	}
	/**
	 * Identifier for common operation label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String ID_OPERATION_LABEL_SET_AUTO =
			"OPERATION_LABEL_SET_AUTO";

	/**
	 * Get the common operation label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 * 
	 * @return Operation label
	 */
	public static final String OPERATION_LABEL_SET_AUTO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_LABEL_SET_AUTO);
	}
	
	/**
	 * Get the non-localized common operation label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String NONLS_OPERATION_LABEL_SET_AUTO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_LABEL_SET_AUTO);
	}
	/**
	 * Identifier for operation execute label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String ID_OPERATION_SET_AUTO_EXECUTE =
			"OPERATION_SET_AUTO_EXECUTE";

	/**
	 * Get the operation execute label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 * 
	 * @return Operation execute label
	 */
	public static final String OPERATION_SET_AUTO_EXECUTE() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_EXECUTE);
	}
	
	/**
	 * Get the non-localized operation execute label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String NONLS_OPERATION_SET_AUTO_EXECUTE() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_EXECUTE);
	}
	/**
	 * Identifier for operation undo label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String ID_OPERATION_SET_AUTO_UNDO =
			"OPERATION_SET_AUTO_UNDO";

	/**
	 * Get the operation undo label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 * 
	 * @return Operation undo label
	 */
	public static final String OPERATION_SET_AUTO_UNDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_UNDO);
	}
	
	/**
	 * Get the non-localized operation undo label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String NONLS_OPERATION_SET_AUTO_UNDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_UNDO);
	}
	/**
	 * Identifier for operation redo label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String ID_OPERATION_SET_AUTO_REDO =
			"OPERATION_SET_AUTO_REDO";

	/**
	 * Get the operation redo label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 * 
	 * @return Operation redo label
	 */
	public static final String OPERATION_SET_AUTO_REDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_REDO);
	}
	
	/**
	 * Get the non-localized operation redo label for the "Set Auto" operation
	 * in an editing domain. The operation sets the 'auto' attribute of a
	 * single object.
	 */
	public static final String NONLS_OPERATION_SET_AUTO_REDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_REDO);
	}
	/**
	 * Identifier for common operation label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String ID_OPERATION_LABEL_SET_AUTO_VALUE =
			"OPERATION_LABEL_SET_AUTO_VALUE";

	/**
	 * Get the common operation label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 * 
	 * @return Operation label
	 */
	public static final String OPERATION_LABEL_SET_AUTO_VALUE() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_LABEL_SET_AUTO_VALUE);
	}
	
	/**
	 * Get the non-localized common operation label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String NONLS_OPERATION_LABEL_SET_AUTO_VALUE() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_LABEL_SET_AUTO_VALUE);
	}
	/**
	 * Identifier for operation execute label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String ID_OPERATION_SET_AUTO_VALUE_EXECUTE =
			"OPERATION_SET_AUTO_VALUE_EXECUTE";

	/**
	 * Get the operation execute label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 * 
	 * @return Operation execute label
	 */
	public static final String OPERATION_SET_AUTO_VALUE_EXECUTE() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_VALUE_EXECUTE);
	}
	
	/**
	 * Get the non-localized operation execute label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String NONLS_OPERATION_SET_AUTO_VALUE_EXECUTE() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_VALUE_EXECUTE);
	}
	/**
	 * Identifier for operation undo label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String ID_OPERATION_SET_AUTO_VALUE_UNDO =
			"OPERATION_SET_AUTO_VALUE_UNDO";

	/**
	 * Get the operation undo label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 * 
	 * @return Operation undo label
	 */
	public static final String OPERATION_SET_AUTO_VALUE_UNDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_VALUE_UNDO);
	}
	
	/**
	 * Get the non-localized operation undo label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String NONLS_OPERATION_SET_AUTO_VALUE_UNDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_VALUE_UNDO);
	}
	/**
	 * Identifier for operation redo label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String ID_OPERATION_SET_AUTO_VALUE_REDO =
			"OPERATION_SET_AUTO_VALUE_REDO";

	/**
	 * Get the operation redo label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 * 
	 * @return Operation redo label
	 */
	public static final String OPERATION_SET_AUTO_VALUE_REDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_VALUE_REDO);
	}
	
	/**
	 * Get the non-localized operation redo label for the "Set Auto Value"
	 * operation in an editing domain. The operation sets the 'auto' value of
	 * a single object.
	 */
	public static final String NONLS_OPERATION_SET_AUTO_VALUE_REDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_SET_AUTO_VALUE_REDO);
	}
	/**
	 * Identifier for operation execute label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 */
	public static final String ID_OPERATION_DELETE_ATTRIBUTE_EXECUTE =
			"OPERATION_DELETE_ATTRIBUTE_EXECUTE";

	/**
	 * Get the operation execute label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 * 
	 * @return Operation execute label
	 */
	public static final String OPERATION_DELETE_ATTRIBUTE_EXECUTE() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_DELETE_ATTRIBUTE_EXECUTE);
	}
	
	/**
	 * Get the non-localized operation execute label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 */
	public static final String NONLS_OPERATION_DELETE_ATTRIBUTE_EXECUTE() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_DELETE_ATTRIBUTE_EXECUTE);
	}
	/**
	 * Identifier for operation undo label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 */
	public static final String ID_OPERATION_DELETE_ATTRIBUTE_UNDO =
			"OPERATION_DELETE_ATTRIBUTE_UNDO";

	/**
	 * Get the operation undo label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 * 
	 * @return Operation undo label
	 */
	public static final String OPERATION_DELETE_ATTRIBUTE_UNDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_DELETE_ATTRIBUTE_UNDO);
	}
	
	/**
	 * Get the non-localized operation undo label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 */
	public static final String NONLS_OPERATION_DELETE_ATTRIBUTE_UNDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_DELETE_ATTRIBUTE_UNDO);
	}
	/**
	 * Identifier for operation redo label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 */
	public static final String ID_OPERATION_DELETE_ATTRIBUTE_REDO =
			"OPERATION_DELETE_ATTRIBUTE_REDO";

	/**
	 * Get the operation redo label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 * 
	 * @return Operation redo label
	 */
	public static final String OPERATION_DELETE_ATTRIBUTE_REDO() {
		return getLocalizedMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_DELETE_ATTRIBUTE_REDO);
	}
	
	/**
	 * Get the non-localized operation redo label for the "Delete Attribute"
	 * operation in an editing domain. The operation deletes a single
	 * attribute of an object.
	 */
	public static final String NONLS_OPERATION_DELETE_ATTRIBUTE_REDO() {
		return getMessage(RESOURCE_BUNDLE, DataModel2APINLS.class.getClassLoader(), ID_OPERATION_DELETE_ATTRIBUTE_REDO);
	}
	
	/** Dummy method to enforce initialization this class, you may call this method statically to enforce initialization of this class. */
	public static final String DUMMY(Object arg) {
		return arg.toString();
	}
	
	/** Dummy method to enforce initialization this class, you may call this method statically to enforce initialization of this class. */
	public static final String DUMMY(Object ... args) {
		StringBuffer result = new StringBuffer();
		if(args.length > 0) {
			result.append(args[0].toString());
			for(int i = 1; i < args.length; i++) {
				result.append(", ");
				result.append(args[i].toString());
			}
		}
		return result.toString();
	}	
}
