/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.IDataModelFactory (the studio
 * itself is not part of this repository): makes a model's path pointers and unbound nodes.
 */
package lorlara.tresos.datamodel2.data;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;

public interface IDataModelFactory {
    /** @param unknownFifthArg always null */
    PathPointer createPathPointer(String type, INode root, INode node, int flags, Object unknownFifthArg) throws InvalidOperationException;
    /** @return the node class that createNode makes for the kind (a data node class) and node type */
    Class<? extends INode> getNodeClass(Class<? extends INode> kind, String type) throws InvalidOperationException;
    INode createNode(String name, Class<? extends INode> kind, String type) throws InvalidOperationException;
}
