/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): the base of the data nodes (the configuration). A data node may be bound to the
 * schema node that defines it.
 */
package lorlara.tresos.datamodel2.data.node;

public abstract class AbstractDataNode extends AbstractNode implements IDataNode {
    private ISchemaNode m_schemaNode;

    protected AbstractDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    public boolean isBound() { return m_schemaNode != null; }

    public ISchemaNode getBoundSchemaNode() { return m_schemaNode; }

    public ISchemaNode getSchemaNode() { return m_schemaNode; }
}
