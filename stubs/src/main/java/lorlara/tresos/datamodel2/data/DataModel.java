/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.DataModel (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data;

import lorlara.tresos.datamodel2.data.node.INode;

public class DataModel {
    public DataModel() { throw new UnsupportedOperationException("not implemented yet"); }
    public INode getRootNode() { throw new UnsupportedOperationException("not implemented yet"); }
    public long getRevision() { throw new UnsupportedOperationException("not implemented yet"); }
    public void lock(boolean flag) { throw new UnsupportedOperationException("not implemented yet"); }
    public void unlock() { throw new UnsupportedOperationException("not implemented yet"); }
}
