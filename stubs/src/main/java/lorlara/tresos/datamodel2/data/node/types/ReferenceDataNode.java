/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode (the
 * studio itself is not part of this repository): a variable whose value is a typed path to another
 * node.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;

public class ReferenceDataNode extends VariableDataNode {
    public ReferenceDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    /** @return the node that the value's path leads to, or null if there is none or no value */
    public INode getNode(int flags) throws InvalidOperationException {
        String path = getValueText();
        if (path == null || path.isEmpty()) return null;
        PathPointer[] pointers = getNodesByPath(path, flags, null);
        return (pointers.length > 0) ? pointers[0].getNodeAsINode() : null;
    }
}
