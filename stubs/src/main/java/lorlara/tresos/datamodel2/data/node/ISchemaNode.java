/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.ISchemaNode (the studio
 * itself is not part of this repository): a node of a schema, the definition of data nodes.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.List;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;

public interface ISchemaNode extends INode {
    List<IDataNode> getBoundDataNodes(int flags);
    INode newDataNode(String name, int flags) throws InvalidOperationException;
    IAttribute getDataAttribute(String name);
}
