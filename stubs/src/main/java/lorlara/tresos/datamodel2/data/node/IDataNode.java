/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.IDataNode (the studio
 * itself is not part of this repository): a node of the configuration, maybe bound to a schema node.
 */
package lorlara.tresos.datamodel2.data.node;

public interface IDataNode extends INode {
    boolean isBound();
    ISchemaNode getBoundSchemaNode();
    ISchemaNode getSchemaNode();
}
