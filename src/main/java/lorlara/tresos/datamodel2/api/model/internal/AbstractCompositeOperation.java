/*
 * Runs a list of node operations as one unit. doOperation calls each child's doOperation directly
 * and gathers only its errors, while doExecute, doUndo and doRedo drive each child through doRun
 * under the shared executor. Execute and redo go in list order and undo goes in reverse, with the
 * executor revision updated after each child that succeeds. A failing child marks the whole
 * composite failed and stops the loop. The transaction logs are the children's logs joined
 * together.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.operations.AbstractNodeOperation;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * composite operation
 */
public abstract class AbstractCompositeOperation extends AbstractOperation {

    /* node operations which are part of the composite operation */
    protected Vector<AbstractNodeOperation> m_operations = new Vector<AbstractNodeOperation>();
    
    /**
     * @param helper the context helper
     * @param label the label
     */
    public AbstractCompositeOperation(ContextHelper helper, String label) {
        super(helper, null, label);
    }
    
    /**
     * @param helper the context helper
     * @param node the node
     * @param label the label
     */
    public AbstractCompositeOperation(ContextHelper helper, INode node, String label) {
        super(helper, node, label);
    }

    /**
     * add a node operation
     * @param operation the node operation
     */
    protected void addNodeOperation(AbstractNodeOperation operation) {
        m_operations.add(operation);
    }
    
    /**
     * @return the operations
     */
    protected AbstractNodeOperation[] getNodeOperations() {
        // Returns a new array, so the loop in doOperation is not affected if the vector changes
        // while it runs.
        return m_operations.toArray(new AbstractNodeOperation[0]);
    }

    @Override
    protected void doOperation(OperationStatus status) {
        // Each child writes into a fresh ok status. Only a non-ok one is merged into the caller's
        // status and then replaced, so one child's errors are never added twice.
        OperationStatus s = OperationStatus.getOkStatus();
        for(AbstractNodeOperation o: getNodeOperations()) {
            if(o instanceof AbstractOperation) {
                ((AbstractOperation)o).doOperation(s);
                if(!s.isOk()) {
                    status.addStatus(s);
                    s = OperationStatus.getOkStatus();
                }
            }
        }
    }
    
    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status) {
        // Only children that could execute and succeeded are kept, so undo and redo replay just
        // those. On cancel the loop breaks and later children are dropped; on failure the method
        // returns before the list is replaced, so the list stays unchanged.
        Vector<AbstractNodeOperation> newOperations = new Vector<AbstractNodeOperation>();
        for(AbstractNodeOperation operation: m_operations) {
            if(isCanceled())
                break;
            // The executor must be set before canExecute is asked, since the child shares the
            // composite's executor.
            operation.setExecutor(getExecutor());
            if(!operation.canExecute())
                continue;
            operation.setExecutionMode();
            status.addStatus(operation.doRun());
            if(!status.isOk()) {
                setFailure();
                return;
            }
            getExecutor().updateRevision();
            newOperations.add(operation);
        }
        m_operations = newOperations;
    }
    
    @Override
    public void doUndo(IProgressMonitor monitor, OperationStatus status) {
        // Reverse order undoes the latest change first; with three added entries, the third is
        // removed first.
        for(int i = m_operations.size() - 1; i >= 0; i--) {
            AbstractNodeOperation operation = m_operations.get(i);
            if(isCanceled()) {
                setFailure();
                return;
            }
            if(!operation.canUndo()) {
                setFailure();
                return;
            }
            operation.setUndoMode();
            status.addStatus(operation.doRun());
            if(!status.isOk()) {
                setFailure();
                return;
            }
            if(operation instanceof AbstractOperation)
                OperationExecutionService.INSTANCE.startExecution((AbstractOperation)operation);
            getExecutor().updateRevision();
        }        
    }
    
    @Override
    public void doRedo(IProgressMonitor monitor, OperationStatus status) {
        for(AbstractNodeOperation operation: m_operations) {
            if(isCanceled()) {
                setFailure();
                return;
            }
            if(!operation.canRedo()) {
                setFailure();
                return;
            }
            operation.setRedoMode();
            status.addStatus(operation.doRun());
            if(!status.isOk()) {
                setFailure();
                return;
            }
            if(operation instanceof AbstractOperation)
                OperationExecutionService.INSTANCE.startExecution((AbstractOperation)operation);
            getExecutor().updateRevision();
        }        
    }
    
    @Override
    public Collection<TransactionLog> getTransactionLogs() {
        // A new list is built on each call, in the order of the children.
        ArrayList<TransactionLog> logs = new ArrayList<TransactionLog>();
        for(AbstractNodeOperation childOp : m_operations)
            logs.addAll(childOp.getTransactionLogs());
        return logs;
    }
}
