/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.attribute.AbstractAttributeExpr
 * (the studio itself is not part of this repository): an expression that computes an attribute's
 * values for a node, registered under a name; an attribute written "attributes[name]" in a file is
 * computed by it (ExpressionAttribute).
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.api.util.AbstractExecutableExtension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractAttributeExpr extends AbstractExecutableExtension {
    private static final Map<String, AbstractAttributeExpr> s_expressions = new ConcurrentHashMap<String, AbstractAttributeExpr>();

    public static void setExpression(String name, AbstractAttributeExpr expression) {
        s_expressions.put(name, expression);
    }

    /** @return the expression registered under the name, or null */
    public static AbstractAttributeExpr getExpression(String name) {
        return s_expressions.get(name);
    }

    /** @return the values computed for the node */
    public abstract String[] test(String expressionName, INode variabilityContext, String[] param);
}
