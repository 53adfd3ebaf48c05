/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.XPathPointer (the studio
 * itself is not part of this repository): the PathPointer of the path type "XPath". A node's path
 * names each step by the node's name, by name[k] where siblings share the name, and by *[i] (its
 * position) where the node has no name.
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.List;

public class XPathPointer extends PathPointer {
    public XPathPointer(INode root, INode node, int flags, Object unknownFourthArg) {
        super("XPath", root, node, flags);
    }

    public XPathPointer(INode node, int flags, Object unknownThirdArg) {
        this(null, node, flags, null);
    }

    public List<PathPointer> getPointers(String path) throws InvalidOperationException {
        return new XPathContext(null, this).getPointers(path);
    }

    protected String getPathWithoutType() throws InvalidOperationException {
        INode node = getNodeAsINode();
        if (node == getRoot() || node.getParent() == null) return "/";
        StringBuilder path = new StringBuilder();
        for (INode n = node; n != getRoot() && n.getParent() != null; n = n.getParent()) {
            path.insert(0, "/" + getStep(n));
        }
        return path.toString();
    }

    private String getStep(INode node) throws InvalidOperationException {
        List<INode> siblings = getChilds(node.getParent());
        if (!siblings.contains(node)) siblings = node.getParent().getChilds();
        String name = node.getName();
        if (name == null) return "*[" + (siblings.indexOf(node) + 1) + "]";
        int same = 0, position = 0;
        for (INode sibling : siblings) {
            if (name.equals(sibling.getName())) same++;
            if (sibling == node) position = same;
        }
        return (same == 1) ? name : name + "[" + position + "]";
    }
}
