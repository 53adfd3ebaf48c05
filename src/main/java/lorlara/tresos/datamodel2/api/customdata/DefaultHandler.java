package lorlara.tresos.datamodel2.api.customdata;

import lorlara.tresos.lib2.api.util.AbstractExecutableExtension;
import lorlara.tresos.lib2.ui.tree.SWTComboBoxCellEditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * A default handler for displaying custom attributes in the GUI.
 * Shall be used as base class for custom implementation of such handlers
 * that have to be extensions for extension point
 * <i>lorlara.tresos.datamodel2.api.plugin.customattribute</i>.
 *
 */
public class DefaultHandler extends AbstractExecutableExtension {

  /** ID of the registering extension point */
  public static final String EXTENSION_POINT = "lorlara.tresos.datamodel2.api.plugin.customattribute";

  /** parameter for forcing the attribute type */
  protected static final String PARAM_TYPE = "type";
  /** attribute type string */
  protected static final String PARAM_TYPE_VAL_STRING = "string";
  /** attribute type boolean value */
  protected static final String PARAM_TYPE_VAL_BOOLEAN = "boolean";
  /** parameter for defining a selection of allowed possible values */
  protected static final String PARAM_POSSIBLE_VALUES = "possibleValues";
  /** parameter for enabling the edit of other values than the defined possible values */
  protected static final String PARAM_ALLOW_OTHER_VALUES = "allowOtherValues";
  /** parameter for disabling editing */
  protected static final String PARAM_IS_EDITABLE = "editable";

  /**
   * Constructor
   */
  public DefaultHandler() {
  }

  /**
   * @param parent The parent composite to create the cell editor on.
   * @return the CellEditor to be used with this custom attribute type.<br>
   * By default if this custom attribute declares possible values the cell editor
   * will be set up with a SWTComboBoxCellEditor.<br>
   * In addition, if allow other values is true, the cell editor shall allow
   * editing of other values than the possible ones.<br>
   * Otherwise, if appropriate, a CheckBoxCellEditor will be returned.
   * In case of other types and no possible values a simple TextCellEditor will be
   * returned.
   */
  public CellEditor getCellEditor(final Composite parent) {
    // Possible values take precedence over the type, so a boolean attribute that declares possible
    // values still gets a combo box.
    if (this.getPossibleValues().length > 0) {
      // in case of a possible values element use the SWTComboBoxCellEditor
      final SWTComboBoxCellEditor cellEditor = new SWTComboBoxCellEditor(parent);
      cellEditor.setItems(this.getPossibleValues());
      // A combo box accepts free text only when allowOtherValues is explicitly "true".
      cellEditor.setWriteable(this.allowOtherValues());
      return cellEditor;
    } else {
      // The type is lowercased before matching, and any unknown type falls back to a text editor.
      switch (this.getAttributeType().toLowerCase()) {
        case PARAM_TYPE_VAL_BOOLEAN:
          return new CheckboxCellEditor(parent);
        case PARAM_TYPE_VAL_STRING:
        default:
          return new TextCellEditor(parent);
      }
    }
  }

  /**
   * @return the array with all defined possible values for this custom attribute
   */
  public String[] getPossibleValues() {
    // Parsed once and cached, so later parameter changes are not seen. The values are not trimmed:
    // "a, b" gives "a" and " b". Trailing empties are dropped: "a,b," gives two values, while
    // "a,,b" gives three, one of them empty.
    if (possibleValues == null) {
      final String possibleValuesString = this.getParameterValue(PARAM_POSSIBLE_VALUES);
      if ((possibleValuesString != null) && !possibleValuesString.isEmpty()) {
        possibleValues = possibleValuesString.split(",");
      } else {
        // An empty array rather than null, so callers can test length directly.
        possibleValues = new String[] {};
      }
    }
    return possibleValues;
  }

  /**
   * @return whether editing of values different from the specified possible values is allowed
   */
  public boolean allowOtherValues() {
    // A missing parameter or any value other than "true" (ignoring case) means false.
    return Boolean.parseBoolean(this.getParameterValue(PARAM_ALLOW_OTHER_VALUES));
  }

  private String[] possibleValues;

  /**
   * @return the type of this custom attribute as string
   */
  protected String getAttributeType() {
    final String attrTypeParam = this.getParameterValue(PARAM_TYPE);
    // A missing type parameter defaults to string.
    return (attrTypeParam != null) ? attrTypeParam : PARAM_TYPE_VAL_STRING;
  }

  /**
   * @return whether editing values of this custom attribute shall be enabled
   */
  public boolean isEditable() {
    final String isEditable = this.getParameterValue(PARAM_IS_EDITABLE);
    // Editable unless the parameter is present; then only "true" (ignoring case) keeps it
    // editable.
    return (isEditable == null) ? true : Boolean.parseBoolean(isEditable);
  }

  /**
   * @return the default value for this custom attribute as string representation
   */
  public String getDefaultValue() {
    if (this.getPossibleValues().length > 0) {
      // The first declared possible value becomes the default.
      return this.getPossibleValues()[0];
    } else {
      if (PARAM_TYPE_VAL_BOOLEAN.equalsIgnoreCase(this.getAttributeType())) {
        return Boolean.TRUE.toString();
      } else {
        return "INSERT STRING VALUE";
      }
    }
  }

  /**
   * Gives an Object representation of the given String value.
   * By default, this representation is the String itself.<br>
   * In case the attribute type is boolean the result will be an Boolean object.<br>
   * Overwrite this method to help displaying the custom attribute value in GUI table
   * controls to the user.
   *
   * @param value the value to transform
   * @return the UI representation
   */
  public Object getUIRepresentation(final String value) {
    Object representation = value;
    if (PARAM_TYPE_VAL_BOOLEAN.equalsIgnoreCase(this.getAttributeType())) {
      // Any value other than "true" (ignoring case), including null, becomes Boolean.FALSE.
      representation = Boolean.valueOf(value);
    }
    return representation;
  }
}
