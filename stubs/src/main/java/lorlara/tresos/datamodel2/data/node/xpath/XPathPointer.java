/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.XPathPointer (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;

public class XPathPointer extends PathPointer {
    public XPathPointer(INode root, INode node, int flags, Object unknownFourthArg) { throw new UnsupportedOperationException("not implemented yet"); }
    public XPathPointer(INode node, int flags, Object unknownThirdArg) { throw new UnsupportedOperationException("not implemented yet"); }
}
