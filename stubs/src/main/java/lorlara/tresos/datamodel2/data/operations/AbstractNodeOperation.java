/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.operations.AbstractNodeOperation (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.operations;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;
import org.eclipse.core.runtime.IProgressMonitor;
import java.util.Collection;

/*
 * Members called on another operation instance from project subclasses must be public (protected would not be accessible):
 * setExecutor, getExecutor, canExecute, canUndo, canRedo, setExecutionMode, setUndoMode, setRedoMode, doRun, doExecute, getTransactionLogs, isFailure, setFailure, getLabel.
 * doExecute/doUndo/doRedo/getChangeType: every concrete project subclass overrides them, so they may be abstract.
 * getTransactionLogs must return a mutable collection (AbstractChildNodeOperation adds to super's result).
 * Third constructor parameter: only null is passed; type unknown.
 */
public abstract class AbstractNodeOperation {
    private INode m_node;
    private final String m_label;
    private boolean m_failure = false;

    protected AbstractNodeOperation(INode node, String label, Object unknownThirdArg) {
        m_node = node;
        m_label = label;
    }

    public INode getNode() { return m_node; }
    public void setNode(INode node) { m_node = node; }
    public String getLabel() { return m_label; }
    public NodeOperationExecutor getExecutor() { throw new UnsupportedOperationException("not implemented yet"); }
    public void setExecutor(NodeOperationExecutor executor) { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean canExecute() { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean canUndo() { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean canRedo() { throw new UnsupportedOperationException("not implemented yet"); }
    public void setExecutionMode() { throw new UnsupportedOperationException("not implemented yet"); }
    public void setUndoMode() { throw new UnsupportedOperationException("not implemented yet"); }
    public void setRedoMode() { throw new UnsupportedOperationException("not implemented yet"); }
    public OperationStatus doRun() { throw new UnsupportedOperationException("not implemented yet"); }
    public abstract void doExecute(IProgressMonitor monitor, OperationStatus status);
    public abstract void doUndo(IProgressMonitor monitor, OperationStatus status);
    public abstract void doRedo(IProgressMonitor monitor, OperationStatus status);
    public abstract TransactionLog.TYPE getChangeType();
    public Collection<TransactionLog> getTransactionLogs() { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean isFailure() { return m_failure; }
    public void setFailure() { m_failure = true; }
    protected boolean isCanceled() { throw new UnsupportedOperationException("not implemented yet"); }
    protected void resetCancelation() { throw new UnsupportedOperationException("not implemented yet"); }
    protected void storeImportInfo(INode node, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    protected void restoreImportInfo(INode node, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    protected void changeName(INode parent, INode child, String name, String namePattern, boolean flag, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
