/*
 * Switches a variable node to auto-calculation and makes that switch undoable. The static
 * setToAuto rejects nodes that fail the context or node checks or are not VariableDataNode
 * instances, then builds an operation and runs execute. doExecute stores import info and captures
 * the node's current value and auto attribute. It then calls doOperation, which sets the auto
 * attribute to true and overwrites the value with an empty string. doUndo puts back the value
 * first, then the captured auto attribute, then the import info, while doRedo reuses the state
 * captured by the first doExecute.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.internal.generated.nls.DataModel2APINLS;
import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see AbstractOperation
 *
 */
public class SetAutoOperation extends AbstractOperation
{
    /** previous value */
    private String m_oldVal = null;
    
    /** the old auto attribute */
    private IAttribute m_oldAutoAttribute = null;

    /**
     * The constructor takes an IValueNode, so callers must cast, and setToAuto does that only
     * after its VariableDataNode check has passed.
     */
    protected SetAutoOperation (ContextHelper helper, IValueNode node) throws CtxtException {
    	super (helper, node, DataModel2APINLS.OPERATION_LABEL_SET_AUTO());
    }
    
    /**
     * Marks the given variable node as auto-calculated.
     */
    public static boolean setToAuto (ContextHelper helper, INode node) throws CtxtException
    {
    	if (!checkContext(helper)) return false;
    	if (!checkNode(helper, node)) return false;
    	
    	// Any node that is not a VariableDataNode is refused with an error sent to the helper, and
    	// no operation object is created.
    	if (!(node instanceof VariableDataNode)) {
    		helper.error("Node at " + getPath(helper, node) + " is no variable");
    		return false;
    	}
    	
    	SetAutoOperation operation = new SetAutoOperation(helper, (IValueNode) node);
    	return operation.execute();
    }
    
    @Override
    protected void doOperation (OperationStatus status) {
		// The auto flag is written before the value is cleared, so if writing the flag fails, the
		// value is left untouched.
		getNode().setAttribute (IAttributeConstants.ATTR_AUTO, new String[] {BooleanValues.VALUE_ATTRIBUTE_VALUE_TRUE}, status);
		if (!status.isOk()) return;
		((IValueNode)getNode()).setValue("", status);
    }
    
    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_AUTO_EXECUTE(), 1);
        }
        
        try {
	        storeImportInfo(getNode(), status);
	        if (!status.isOk()) return;
	        
            // store old auto attribute
            m_oldAutoAttribute = getNode().getAttribute (IAttributeConstants.ATTR_AUTO);
            
	        // store the original value in order to restore it for undo
	        try {
	            // At this point the old auto attribute is already held, and it is null if the node
	            // had none. If reading the original value fails, the error is copied into status
	            // and the method returns, and the finally block then marks the operation failed.
	            m_oldVal = getNode().getValue();
	        } catch (InvalidOperationException e) {
	            status.addStatus(e.getStatus());
	            return;
	        }
	        
	        doOperation (status);
	        if (monitor != null) {
	            monitor.worked(1);
	        }
	        
	        if (status.isOk() == false) {
	            return;
	        }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            // Every early return above passes through here, so setFailure runs exactly when status
            // is not OK on exit.
            if (status.isOk() == false) {
                setFailure();
            }
        }
    }


    public void doUndo(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_AUTO_UNDO(), 1);
        }
        try {
            ((IValueNode)getNode()).setValue(m_oldVal, status);
            if (monitor != null) {
                monitor.worked(1);
            }
            // If restoring the value fails, the auto attribute and import info are left as they
            // are.
            if (!status.isOk()) return;
            
            // A null captured attribute means the node had no auto attribute before execute, so
            // the attribute is removed rather than reset, and a node that never had it ends up
            // without it again.
            if (m_oldAutoAttribute != null) {
            	getNode().setAttribute (m_oldAutoAttribute, status);
            } else {
            	getNode().removeAttribute (IAttributeConstants.ATTR_AUTO, status);
            }
            
            if (monitor != null) {
                monitor.worked(1);
            }
            if (!status.isOk()) return;
            
	        // Undo ends with restoreImportInfo, the counterpart of the storeImportInfo call that
	        // opens doExecute and doRedo.
	        restoreImportInfo(getNode(), status);
	        if (monitor!= null) {
	            monitor.worked(1);
	        }
	        if (status.isOk() == false) {
	            return;
	        }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (status.isOk() == false) {
                setFailure();
            }
        }
    }

    public void doRedo(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_AUTO_REDO(), 1);
        }
        
        try {
        	// Redo does not capture the value or auto attribute again, so a later undo still
        	// restores what the first doExecute captured.
        	storeImportInfo(getNode(), status);
            if (!status.isOk()) return;
            
            doOperation (status);
	        if (monitor!= null) {
	            monitor.worked(1);
	        }
            
	        if (status.isOk() == false) {
	            return;
	        }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (status.isOk() == false) {
                setFailure();
            }
        }
    }
    
    
    public TransactionLog.TYPE getChangeType() {
    	return TransactionLog.TYPE.SET_AUTO;
    }

}
