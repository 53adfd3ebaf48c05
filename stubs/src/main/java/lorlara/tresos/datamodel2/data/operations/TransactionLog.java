/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.operations.TransactionLog (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.operations;

import lorlara.tresos.datamodel2.data.node.INode;

public class TransactionLog {
    /*
     * REQUIRED enum (switch in api.model.TransactionLog). SET_AUTO and SET_AUTO_VALUE are NOT mapped by the API switch (IllegalArgumentException at run time).
     */
    public static enum TYPE {
        ADD_CHILD, REMOVE_CHILD, MOVE_CHILD, CHANGE_VALUE, SET_TO_DEFAULT, SET_ATTRIBUTE, RENAME, DELETE, CREATE, MOVED, SET_AUTO, SET_AUTO_VALUE
    }
    public TransactionLog(INode changedNode, TYPE type) { throw new UnsupportedOperationException("not implemented yet"); }
    public INode getChangedNode() { throw new UnsupportedOperationException("not implemented yet"); }
    public TYPE getChangeType() { throw new UnsupportedOperationException("not implemented yet"); }
}
