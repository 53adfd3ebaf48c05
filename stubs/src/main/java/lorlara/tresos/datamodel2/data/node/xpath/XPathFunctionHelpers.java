/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.XPathFunctionHelpers (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;
import org.apache.commons.jxpath.studio.ri.EvalContext;

public class XPathFunctionHelpers {
    public XPathFunctionHelpers() { throw new UnsupportedOperationException("not implemented yet"); }
    protected static INode getContextNode(EvalContext context) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    protected static INode toINode(EvalContext context, Object param) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    protected static String stringifyFirstElement(Object param) { throw new UnsupportedOperationException("not implemented yet"); }
}
