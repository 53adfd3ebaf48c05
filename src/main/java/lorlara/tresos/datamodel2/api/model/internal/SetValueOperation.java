/*
 * Sets the value of one value node as an undoable step. The static setValue checks the context and
 * the node and rejects auto-calculated nodes, then builds the operation and executes it. doExecute
 * saves import information and the old value, writes the new value, then updates importer
 * information. doUndo writes the old value back and restores import information, and doRedo
 * repeats the forward steps. m_oldVal is filled only by doExecute, so undo relies on execution
 * having happened first.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * transactional operation setting the value of a variable node
 */
public class SetValueOperation extends AbstractOperation {

    /**
     * Read from the node in doExecute just before the change, and written back by doUndo. It stays
     * null until doExecute has run, and doRedo does not refresh it.
     */
    private String m_oldVal = null;

    /**
     * Fixed at construction; both doOperation and doRedo write this value.
     */
    private String m_newVal;

    /**
     * sets the value of the given value node unless it is auto-calculated
     */
    public static boolean setValue(ContextHelper helper, INode node, String value) throws CtxtException {
        // Each failed check reports through the helper and returns false without creating an
        // operation. Only a failure reading the auto attribute escapes, wrapped as a
        // CtxtException.
        if (!checkContext(helper)) {
            return false;
        }
        if (!checkNode(helper, node)) {
            return false;
        }
        if (!(node instanceof IValueNode)) {
            helper.error("Node at " + getPath(helper, node) + " is neither a variable, reference or choice");
            return false;
        }
        boolean isAutoParam;
        try {
            isAutoParam = node.getAttributeValueAsBoolean(IAttributeConstants.ATTR_AUTO);
        } catch (InvalidOperationException ex) {
            throw new CtxtException(ex);
        }
        // Nodes whose auto attribute is true are refused, so a value computed by the generator is
        // not overwritten through this path.
        if (isAutoParam) {
            helper.error("Node at " + getPath(helper, node) + " must be auto-calculated by the generator");
            return false;
        }

        SetValueOperation operation = new SetValueOperation(helper, node, value);
        return operation.execute();
    }

    protected SetValueOperation(ContextHelper helper, INode node, String value) throws CtxtException {
        super(helper, node, DataModel2NLS.OPERATION_LABEL_SET_VALUE());
        m_newVal = value;
    }

    @Override
    protected void doOperation(OperationStatus status) {
        // Nodes that are not value nodes are passed over silently; problems from setValue go into
        // status.
        if (getNode() instanceof IValueNode) {
            ((IValueNode<?>) getNode()).setValue(m_newVal, status);
        }
    }

    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status) {
        // Two monitor units: one for writing the value and one for the importer information.
        resetCancelation();
        if (monitor != null) {
            monitor.beginTask(DataModel2NLS.OPERATION_SET_VALUE_EXECUTE(), 2);
        }
        try {
            // Import information is saved before the value changes so that doUndo can bring it
            // back through restoreImportInfo. A failure here returns before the node is touched.
            storeImportInfo(getNode(), status);
            if (!status.isOk()) {
                return;
            }
            try {
                // The old value must be captured before doOperation. A read failure is copied into
                // status and leaves the node unchanged.
                m_oldVal = getNode().getValue();
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
                return;
            }
            doOperation(status);
            if (monitor != null) {
                monitor.worked(1);
            }
            if (!status.isOk()) {
                return;
            }
            setImporterInfo(getNode(), status);
            if (monitor != null) {
                monitor.worked(1);
            }
            if (status.isOk()) {
                return;
            }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            // Any step that left status not ok, including one that returned early from the try
            // block, marks the operation as failed here.
            if (!status.isOk()) {
                setFailure();
            }
        }
    }

    @Override
    public void doUndo(IProgressMonitor monitor, OperationStatus status) {
        resetCancelation();
        if (monitor != null) {
            monitor.beginTask(DataModel2NLS.OPERATION_SET_VALUE_UNDO(), 2);
        }
        try {
            // Undo writes the saved old value, passing an additional int argument, then restores
            // import information, reversing the order used by doExecute.
            if (getNode() instanceof IValueNode) {
                ((IValueNode<?>) getNode()).setValue(m_oldVal, 1024, status);
            }
            if (monitor != null) {
                monitor.worked(1);
            }
            if (!status.isOk()) {
                return;
            }
            restoreImportInfo(getNode(), status);
            if (monitor != null) {
                monitor.worked(1);
            }
            if (status.isOk()) {
                return;
            }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (!status.isOk()) {
                setFailure();
            }
        }
    }

    @Override
    public void doRedo(IProgressMonitor monitor, OperationStatus status) {
        resetCancelation();
        if (monitor != null) {
            monitor.beginTask(DataModel2NLS.OPERATION_SET_VALUE_REDO(), 2);
        }
        try {
            storeImportInfo(getNode(), status);
            if (!status.isOk()) {
                return;
            }

            // Redo repeats the forward steps without reading the old value again, so m_oldVal
            // keeps what the first execution saw.
            if (getNode() instanceof IValueNode) {
                ((IValueNode<?>) getNode()).setValue(m_newVal, status);
            }
            if (monitor != null) {
                monitor.worked(1);
            }
            if (!status.isOk()) {
                return;
            }

            setImporterInfo(getNode(), status);
            if (monitor != null) {
                monitor.worked(1);
            }
            if (status.isOk()) {
                return;
            }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (!status.isOk()) {
                setFailure();
            }
        }
    }

    @Override
    public TransactionLog.TYPE getChangeType() {
        return TransactionLog.TYPE.CHANGE_VALUE;
    }

}
