package lorlara.tresos.datamodel2.api.customdata.internal;

import lorlara.tresos.datamodel2.api.customdata.DefaultHandler;
import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Encapsulates all data needed for a custom attribute registration.
 */
public class CustomAttributeRegistration {
  
  private static final String ATTR_ID = "id";
  private String id;

  private static final String ATTR_LABEL = "label";
  private String label;
  
  private static final String ATTR_DESCRIPTION = "description";
  private String description;
  
  private static final String ATTR_ALLOW_MULTIPLE_VALUES = "allowMultipleValues";
  private boolean multipleValuesAllowed;
  
  private static final String ATTR_ALLOW_EMPTY_VALUES = "allowEmptyValues";
  private boolean emptyValuesAllowed;
  
  private static final String ATTR_INHERITED = "inherited";
  private boolean inherited;
  
  private DefaultHandler handler;

  private IConfigurationElement element;

  /**
   * All plain attributes are read eagerly here, while the handler is only created on first
   * request.
   */
  CustomAttributeRegistration(final IConfigurationElement element) {
    this.element = element;

    readElement();
  }

  private void readElement() {
    // read the attributes of the element (no sub-elements!)
    id = element.getAttribute(ATTR_ID);

    label = element.getAttribute(ATTR_LABEL);
    // A missing or empty label falls back to the id.
    if ((label == null) || label.isEmpty()) {
      label = id; // default: id is label
    }

    description = element.getAttribute(ATTR_DESCRIPTION);
    
    multipleValuesAllowed = getOption(ATTR_ALLOW_MULTIPLE_VALUES, false);

    emptyValuesAllowed = getOption(ATTR_ALLOW_EMPTY_VALUES, false);
    
    inherited = getOption(ATTR_INHERITED, false);

  }

  /**
   * An absent attribute yields def. A present value other than "true" (ignoring case) yields
   * false.
   */
  private boolean getOption(final String attrName, final boolean def) {
    final String strval = element.getAttribute(attrName);
    if (strval == null) {
      return def;
    } else {
      return Boolean.parseBoolean(strval);
    }
  }

  /**
   * @return the extension registration element
   */
  IConfigurationElement getElement() {
    return element;
  }

  /**
   * @param fStatus the status that receives problems while creating the handler
   * @return the handler object helping with the evaluation of this custom attribute
   */
  public DefaultHandler getHandler(final OperationStatus fStatus) {

    // The handler is cached after the first success. On failure it stays null, so null is returned
    // and each later call retries and reports to the given status again.
    if (handler == null) {
      final IConfigurationElement[] handlers = element.getChildren("handler");
      // validate
      if (handlers.length == 0) {
        // create default handler
        handler = new DefaultHandler();

      } else {

        // create with extension point and validate so that operation status
        // has the extension information
        try {
          // create with extension point
          final Object o = element.createExecutableExtension("handler");
          // A class that is not a DefaultHandler is reported to the status, not thrown.
          if (o instanceof DefaultHandler) {
            handler = (DefaultHandler) o;
          } else {
            fStatus.addStatus(DataModel2APIOperationStatus.INVALID_EXECUTABLE_EXTENSION_CLASS_CUSTOM_ATTRIBUTE(this.id));
          }
        } catch (final CoreException ex) {
          // Unexpected exception
          fStatus.addStatus(DataModel2APIOperationStatus.INVALID_EXECUTABLE_EXTENSION_CLASS_CUSTOM_ATTRIBUTE(this.id), ex);
        }
      }
    }

    return handler;
  }
  
  /**
   * @return the unique id of this custom attribute
   */
  public String getId() {
    return id;
  }

  /**
   * Label of the custom attribute to be displayed in GUI.
   * If not specified in extension point, the return will be the custom attributes ID.
   *
   * @return the (default) label of this custom attribute
   */
  public String getLabel() {
    return label;
  }
  
  /**
   * @return the description of the custom attribute
   */
  public String getDescription() {
    return description;
  }
  
  /**
   * @return true if multiple values are allowed for this custom data attribute
   */
  public boolean isMultipleValuesAllowed() {
    return multipleValuesAllowed;
  }
  
  /**
   * @return true if empty values are allowed for this custom data attribute
   */
  public boolean isEmptyValuesAllowed() {
    return emptyValuesAllowed;
  }
  
  /**
   * @return true if values for this custom data attribute are inherited to descendant nodes in data model
   */
  public boolean isInherited() {
    return inherited;
  }
}
