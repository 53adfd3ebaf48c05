/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.operations.AbstractNodeOperation
 * (the studio itself is not part of this repository): an operation on the node tree that can be
 * executed, undone and redone. doRun() runs doExecute, doUndo or doRedo as the mode set before says,
 * with a new status that it returns; a bad status marks the operation as failed.
 */
package lorlara.tresos.datamodel2.data.operations;

import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractNodeOperation {
    private enum Mode { EXECUTE, UNDO, REDO }

    private INode m_node;
    private final String m_label;
    private NodeOperationExecutor m_executor;
    private Mode m_mode;
    private boolean m_executed = false;
    private boolean m_undone = false;
    private boolean m_failure = false;
    private boolean m_canceled = false;
    private IAttribute m_importInfo;

    /** @param unknownThirdArg always null */
    protected AbstractNodeOperation(INode node, String label, Object unknownThirdArg) {
        m_node = node;
        m_label = label;
    }

    public INode getNode() { return m_node; }
    public void setNode(INode node) { m_node = node; }
    public String getLabel() { return m_label; }
    public NodeOperationExecutor getExecutor() { return m_executor; }
    public void setExecutor(NodeOperationExecutor executor) { m_executor = executor; }

    /** @return whether the operation has not run yet and has not failed */
    public boolean canExecute() { return !m_failure && !m_executed; }

    /** @return whether the operation has not failed and is not undone */
    public boolean canUndo() { return !m_failure && !m_undone; }

    /** @return whether the operation has been undone and has not failed */
    public boolean canRedo() { return !m_failure && m_undone; }

    public void setExecutionMode() { m_mode = Mode.EXECUTE; }
    public void setUndoMode() { m_mode = Mode.UNDO; }
    public void setRedoMode() { m_mode = Mode.REDO; }

    public OperationStatus doRun() {
        OperationStatus status = OperationStatus.getOkStatus();
        IProgressMonitor monitor = new NullProgressMonitor();
        if (m_mode == Mode.UNDO) {
            doUndo(monitor, status);
            m_undone = true;
        } else {
            if (m_mode == Mode.REDO) doRedo(monitor, status); else doExecute(monitor, status);
            m_executed = true;
            m_undone = false;
        }
        if (!status.isOk()) setFailure();
        return status;
    }

    public abstract void doExecute(IProgressMonitor monitor, OperationStatus status);
    public abstract void doUndo(IProgressMonitor monitor, OperationStatus status);
    public abstract void doRedo(IProgressMonitor monitor, OperationStatus status);
    public abstract TransactionLog.TYPE getChangeType();

    /** @return a new list with the log of the change of this operation's node */
    public Collection<TransactionLog> getTransactionLogs() {
        Collection<TransactionLog> logs = new ArrayList<TransactionLog>();
        logs.add(new TransactionLog(getNode(), getChangeType()));
        return logs;
    }

    public boolean isFailure() { return m_failure; }
    public void setFailure() { m_failure = true; }
    protected boolean isCanceled() { return m_canceled; }
    protected void resetCancelation() { m_canceled = false; }

    /** Keeps the node's importer info, for restoreImportInfo. */
    protected void storeImportInfo(INode node, OperationStatus status) {
        IAttribute importInfo = node.hasAttribute(IAttributeConstants.ATTR_IMPORT_INFO) ? node.getAttribute(IAttributeConstants.ATTR_IMPORT_INFO) : null;
        m_importInfo = (importInfo != null) ? (IAttribute) importInfo.clone() : null;
    }

    /** Gives the node the importer info that storeImportInfo kept (none if it had none). */
    protected void restoreImportInfo(INode node, OperationStatus status) {
        if (m_importInfo != null) {
            node.setAttribute((IAttribute) m_importInfo.clone(), status);
        } else {
            node.removeAttribute(IAttributeConstants.ATTR_IMPORT_INFO, status);
        }
    }

    /**
     * Names a new entry of the parent: with the name if given, else the name pattern (or the
     * child's own name, or that of its definition) followed by the first number that no sibling
     * has taken.
     */
    protected void changeName(INode parent, INode child, String name, String namePattern, boolean flag, OperationStatus status) {
        if (name == null) {
            String base = (namePattern != null) ? namePattern : child.getName();
            if (base == null && child instanceof IDataNode && ((IDataNode) child).isBound()) base = ((IDataNode) child).getBoundSchemaNode().getName();
            name = (base != null && namePattern == null && isFree(parent, child, base)) ? base : null;
            for (int i = 0; name == null; i++) {
                if (isFree(parent, child, base + i)) name = base + i;
            }
        }
        child.rename(name, status);
    }

    private static boolean isFree(INode parent, INode child, String name) {
        for (INode sibling : parent.getChilds()) {
            if (sibling != child && name.equals(sibling.getName())) return false;
        }
        return true;
    }
}
