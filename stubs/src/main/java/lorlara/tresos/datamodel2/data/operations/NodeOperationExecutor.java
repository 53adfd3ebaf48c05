/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.operations.NodeOperationExecutor
 * (the studio itself is not part of this repository): runs the node operations of one model,
 * keeps the executed ones for undo, and moves the model's revision on.
 */
package lorlara.tresos.datamodel2.data.operations;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class NodeOperationExecutor {
    private static final Map<DataModel, NodeOperationExecutor> s_executors = new WeakHashMap<DataModel, NodeOperationExecutor>();

    private final DataModel m_model;
    private final Deque<AbstractNodeOperation> m_undoStack = new ArrayDeque<AbstractNodeOperation>();
    private final Map<AbstractNodeOperation, Thread> m_writers = new ConcurrentHashMap<AbstractNodeOperation, Thread>();

    private NodeOperationExecutor(DataModel model) {
        m_model = model;
    }

    /** @return the executor of the model */
    public static synchronized NodeOperationExecutor getExecutor(DataModel model) {
        return s_executors.computeIfAbsent(model, NodeOperationExecutor::new);
    }

    /** Runs the operation; one that succeeds can be undone later. */
    public void execute(AbstractNodeOperation operation, OperationStatus status) {
        operation.setExecutor(this);
        if (!operation.canExecute()) {
            status.addStatus(OperationStatus.getErrorStatus("The operation " + operation.getLabel() + " cannot be executed"));
            return;
        }
        operation.setExecutionMode();
        status.addStatus(operation.doRun());
        if (!operation.isFailure()) m_undoStack.push(operation);
        updateRevision();
    }

    /** Undoes the operation. */
    public void undo(AbstractNodeOperation operation, OperationStatus status) {
        operation.setExecutor(this);
        if (!operation.canUndo()) {
            status.addStatus(OperationStatus.getErrorStatus("The operation " + operation.getLabel() + " cannot be undone"));
            return;
        }
        operation.setUndoMode();
        status.addStatus(operation.doRun());
        m_undoStack.remove(operation);
        updateRevision();
    }

    /** Executes the transaction on a writer thread of its own, until finish. */
    public void start(AbstractNodeOperation transaction) {
        Thread writer = new Thread(() -> execute(transaction, OperationStatus.getOkStatus()), transaction.getLabel());
        m_writers.put(transaction, writer);
        writer.start();
    }

    /** Waits for the writer thread of the transaction. @return whether the transaction succeeded */
    public boolean finish(AbstractNodeOperation transaction) {
        Thread writer = m_writers.remove(transaction);
        try {
            if (writer != null) writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return !transaction.isFailure();
    }

    public DataModel getDatamodel() {
        return m_model;
    }

    public void updateRevision() {
        m_model.updateRevision();
    }

    /** @return true: the stand-in keeps no state that forbids undo or redo */
    public boolean isUndoRedoAllowed() {
        return true;
    }
}
