/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): an attribute whose values the expression registered under its expression name
 * computes for the node that is read (written "attributes[name]" in XDM files).
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

public class ExpressionAttribute extends PassiveAttribute {
    private final String m_expressionName;

    public ExpressionAttribute(String name, String expressionName, AttributeProperties properties) {
        super(name, new String[0], (properties != null) ? properties : new AttributeProperties(AttributeProperties.STRING));
        m_expressionName = expressionName;
    }

    public String getExpressionName() {
        return m_expressionName;
    }

    @Override
    public String[] getValues(INode node) throws InvalidOperationException {
        AbstractAttributeExpr expression = AbstractAttributeExpr.getExpression(m_expressionName);
        if (expression == null) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("No attribute expression " + m_expressionName + " is registered"));
        }
        String[] values = expression.test(m_expressionName, node, new String[0]);
        return (values != null) ? values : new String[0];
    }

    @Override
    public String getValueAsString(INode node) throws InvalidOperationException {
        String[] values = getValues(node);
        return (values.length > 0) ? values[0] : null;
    }

    @Override
    public Object clone() {
        return new ExpressionAttribute(getName(), m_expressionName, getProperties());
    }
}
