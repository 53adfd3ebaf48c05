/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.VariableDataNode (the
 * studio itself is not part of this repository): a node that holds a value as text; bound to a
 * schema, its value must fit the schema's type and RANGE, and is not set while it is read-only.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.IntegerValues;

import java.util.Arrays;

public class VariableDataNode extends AbstractDataNode implements IValueNode<String> {
    public VariableDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    public void setValue(String value, OperationStatus status) {
        setValue(value, 0, status);
    }

    /** Sets the value; a bound variable refuses a value that its type or RANGE does not allow. */
    public void setValue(String value, int syncFlags, OperationStatus status) {
        if (!isValueChangeable(syncFlags, status)) return;
        String problem = (value != null && !value.isEmpty()) ? check(value) : null;
        if (problem != null) {
            status.addStatus(OperationStatus.getErrorStatus("The value '" + value + "' of " + getName() + " is " + problem));
            return;
        }
        setValueText(value);
    }

    private String check(String value) {
        ISchemaNode schema = getBoundSchemaNode();
        try {
            String[] range = (schema != null) ? schema.getAttributeValueAsStringArray(IAttributeConstants.ATTR_RANGE) : null;
            if (range != null && !Arrays.asList(range).contains(value)) return "not in the range " + Arrays.toString(range);
            if (schema instanceof IntegerSchemaNode) IntegerValues.toBigInteger(value);
            if (schema instanceof FloatSchemaNode) Double.parseDouble(value);
        } catch (NumberFormatException | InvalidOperationException e) {
            return "no number";
        }
        if (schema instanceof BooleanSchemaNode && !"true".equals(value) && !"false".equals(value)) return "no boolean";
        return null;
    }
}
