/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.DataModel (the studio itself is not
 * part of this repository): a tree of nodes under one RootNode, with a revision that every change
 * of the tree increases.
 */
package lorlara.tresos.datamodel2.data;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.RootNode;

public class DataModel {
    private final RootNode m_root;
    private long m_revision = 0;

    public DataModel() {
        m_root = new RootNode(this, new DataModelFactory());
    }

    public INode getRootNode() {
        return m_root;
    }

    public long getRevision() {
        return m_revision;
    }

    /** Called on every change of the model. */
    public void updateRevision() {
        m_revision++;
    }

    public void lock(boolean flag) { throw new UnsupportedOperationException("not implemented yet"); }
    public void unlock() { throw new UnsupportedOperationException("not implemented yet"); }
}
