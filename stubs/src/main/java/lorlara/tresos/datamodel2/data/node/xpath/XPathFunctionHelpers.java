/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.XPathFunctionHelpers
 * (the studio itself is not part of this repository): the base of XPath function classes, with the
 * conversions of the arguments that JXPath passes.
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.NodeSet;
import org.apache.commons.jxpath.studio.Pointer;
import org.apache.commons.jxpath.studio.ri.EvalContext;

import java.util.Collection;
import java.util.List;

public class XPathFunctionHelpers {
    public XPathFunctionHelpers() {
    }

    /** @return the node at which the function is called */
    protected static INode getContextNode(EvalContext context) throws InvalidOperationException {
        try {
            return toINode(context.getContextNodePointer());
        } catch (JXPathException e) {
            throw new WrappingJXPathException(e);
        }
    }

    /** @return the (first) node of a node set, pointer or node, or the node that a path leads to from the context node */
    protected static INode toINode(EvalContext context, Object param) throws InvalidOperationException {
        if (param instanceof String) {
            INode node = getContextNode(context);
            return (node != null) ? node.getINodeByPath((String) param, null) : null;
        }
        return toINode(param);
    }

    private static INode toINode(Object param) {
        if (param instanceof NodeSet) {
            List<?> pointers = ((NodeSet) param).getPointers();
            return pointers.isEmpty() ? null : toINode(pointers.get(0));
        }
        if (param instanceof Pointer) return toINode(((Pointer) param).getNode());
        if (param instanceof PathPointer) return ((PathPointer) param).getNodeAsINode();
        return (param instanceof INode) ? (INode) param : null;
    }

    /** @return the first value of a node set, collection or array as text, or the text of the value itself */
    protected static String stringifyFirstElement(Object param) {
        Object first = param;
        if (param instanceof NodeSet) first = ((NodeSet) param).getValues();
        if (first instanceof Object[]) first = java.util.Arrays.asList((Object[]) first);
        if (first instanceof Collection) first = ((Collection<?>) first).isEmpty() ? null : ((Collection<?>) first).iterator().next();
        return (first != null) ? first.toString() : null;
    }
}
