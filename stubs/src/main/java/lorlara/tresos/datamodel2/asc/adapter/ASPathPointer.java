/*
 * Part of the stand-in for the studio's AUTOSAR layer (the studio itself is not part of this
 * repository): the PathPointer of the path type "ASPath". An ASPath names a node by the short names
 * of the node and its ancestors below the root, "/A/B/C"; lists do not appear in it, their entries
 * stand for themselves. A path without a leading "/" starts at the pointer's node.
 */
package lorlara.tresos.datamodel2.asc.adapter;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ASPathPointer extends PathPointer {
    public ASPathPointer(INode root, INode node, int flags) {
        super("ASPath", root, node, flags);
    }

    protected String getPathWithoutType() throws InvalidOperationException {
        StringBuilder path = new StringBuilder();
        for (INode n = getNodeAsINode(); n != getRoot() && n.getParent() != null; n = n.getParent()) {
            if (n instanceof ListDataNode) continue;
            String shortName = DefaultASPathAdapter.getShortName(n);
            if (shortName == null) {
                throw new InvalidOperationException(OperationStatus.getErrorStatus("A node without a name has no ASPath"));
            }
            path.insert(0, "/" + shortName);
        }
        return (path.length() > 0) ? path.toString() : "/";
    }

    public List<PathPointer> getPointers(String path) throws InvalidOperationException {
        INode node = path.startsWith("/") ? getRoot() : getNodeAsINode();
        for (String shortName : path.split("/")) {
            if (shortName.isEmpty()) continue;
            node = findChild(node, shortName);
            if (node == null) return Collections.emptyList();
        }
        List<PathPointer> result = new ArrayList<PathPointer>();
        result.add(new ASPathPointer(getRoot(), node, getFlags()));
        return result;
    }

    /** @return the child with the short name, looking through lists into their entries */
    private INode findChild(INode parent, String shortName) throws InvalidOperationException {
        for (INode child : getChilds(parent)) {
            INode found = (child instanceof ListDataNode) ? findChild(child, shortName)
                    : shortName.equals(DefaultASPathAdapter.getShortName(child)) ? child : null;
            if (found != null) return found;
        }
        return null;
    }
}
