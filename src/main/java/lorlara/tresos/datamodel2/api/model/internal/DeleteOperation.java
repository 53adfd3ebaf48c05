/*
 * Removes one child node from its parent as an undoable operation and puts it back on undo. The
 * static delete entry point checks the context and the node, requires a data-node parent and, for
 * a bound node, a list parent, then runs execute. doExecute calls doOperation, which records the
 * child's position before removing it. doUndo reinserts the same child at that recorded position,
 * and doRedo removes it again. A status that is not ok at the end of any of the three phases marks
 * the operation as failed.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.data.operations.TransactionLog.TYPE;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An internal implementation for a delete operation
 */
public class DeleteOperation extends AbstractChildNodeOperation
{
	/** the index of the node to delete **/
	private int m_index;

	/**
	 * Constructor
	 * @param ch the context helper
	 * @param node the node to delete
	 * @throws CtxtException on failures
	 */
	protected DeleteOperation(final ContextHelper ch,INode node) throws CtxtException
	{
		super(ch,node.getParent(),node,DataModel2NLS.OPERATION_LABEL_DELETE());
	}
	
	/**
	 * Start operation to delete an instance node.
	 * @param ch the context helper
	 * @param node the node to delete
	 * @throws CtxtException on failures
	 * @return true = success
	 */
	public static boolean delete(final ContextHelper ch,INode node)
	throws CtxtException
	{
		DeleteOperation op = new DeleteOperation(ch,node);
		if(!checkContext(ch))
			return false;
		if(!checkNode(ch,node))
			return false;
		if(!(node.getParent() instanceof IDataNode)) {
			ch.error("Node at "+getPath(ch,node)+" has no valid parent");
			return false;
		}
		// Unbound nodes skip this check; only a bound node must sit in a list to be deleted.
		if(isBound(node) && !(node.getParent() instanceof ListDataNode)) {
			ch.error("Node at "+getPath(ch,node)+" must be part of a list");
			return false;
		}
		return op.execute();
	}
	
	protected void doOperation(OperationStatus status)
	{	
		// nothing to do without a parent
		if(getParentNode()==null)
			return;
		
		// The position is stored before removal because undo reinserts at it, and it cannot be
		// read once the child is detached.
		m_index = getParentNode().getChildIndex(getChildNode());
		// -1 means the child is not under this parent, so nothing is removed and the status
		// carries the error.
		if(m_index==-1) {
			status.addStatus(NodeOperationStatus.UNKNOWN_CHILD(getChildNode(),getParentNode()));
			return;
		}
		getParentNode().removeChild(getChildNode(),status);
	}
	
	public void doExecute(IProgressMonitor pm,OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_DELETE_EXECUTE(),2);
		try {
			doOperation(status);			
			if(pm!=null) pm.worked(1);			
			if(!status.isOk()) return;						
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setFailure();
			}	
		}			
	}

	public void doUndo(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_DELETE_UNDO(),2);
		try {
			// Without a parent, execute removed nothing, so there is nothing to restore.
			if(getParentNode()==null)
				return;
			
			// Reinserting at m_index restores the original order, e.g. a child removed from
			// position 2 of 5 goes back to position 2.
			getParentNode().insertChildAt(m_index,getChildNode(),256,status);
			if(pm!=null) pm.worked(1);
			if(!status.isOk()) return;									
					
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setFailure();
			}	
		}			
	}
	
	public void doRedo(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_DELETE_REDO(),2);
		try {
			if(getParentNode()==null)
				return;
			
			// Redo does not recompute m_index, so a later undo reinserts at the position recorded
			// by execute.
			getParentNode().removeChild(getChildNode(),status);
			if(pm!=null) pm.worked(1);
			
			if(!status.isOk()) return;									
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setFailure();
			}	
		}			
	}

	public TYPE getChangeType()
	{
		return TransactionLog.TYPE.REMOVE_CHILD;
	}

	/**
	 * The removed child is logged as DELETE, while the parent's change is logged as REMOVE_CHILD
	 * by getChangeType.
	 */
	@Override protected TYPE getChildChangeType() { return TYPE.DELETE; }
}
