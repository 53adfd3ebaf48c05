/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.DataModel (the studio itself is not
 * part of this repository): a tree of nodes under one RootNode, with a revision that every change
 * of the tree increases, and a lock that transactions hold.
 */
package lorlara.tresos.datamodel2.data;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.RootNode;

import java.util.concurrent.locks.ReentrantLock;

public class DataModel {
    private final RootNode m_root;
    private long m_revision = 0;
    private final ReentrantLock m_lock = new ReentrantLock();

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

    /** Locks the model for the calling thread; the lock is reentrant. @param flag unused by the stand-in */
    public void lock(boolean flag) {
        m_lock.lock();
    }

    public void unlock() {
        m_lock.unlock();
    }
}
