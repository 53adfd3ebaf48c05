/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.operations.TransactionLog (the
 * studio itself is not part of this repository): the record of one change of a node.
 */
package lorlara.tresos.datamodel2.data.operations;

import lorlara.tresos.datamodel2.data.node.INode;

public class TransactionLog {
    public static enum TYPE {
        ADD_CHILD, REMOVE_CHILD, MOVE_CHILD, CHANGE_VALUE, SET_TO_DEFAULT, SET_ATTRIBUTE, RENAME, DELETE, CREATE, MOVED, SET_AUTO, SET_AUTO_VALUE
    }

    private final INode m_node;
    private final TYPE m_type;

    public TransactionLog(INode changedNode, TYPE type) {
        m_node = changedNode;
        m_type = type;
    }

    public INode getChangedNode() { return m_node; }
    public TYPE getChangeType() { return m_type; }
}
