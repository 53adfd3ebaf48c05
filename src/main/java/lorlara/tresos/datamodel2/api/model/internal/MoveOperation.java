package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.data.operations.TransactionLog.TYPE;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.datamodel2.utility.AttributeUtility;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The implementation of an operation which moves a given node
 */
public class MoveOperation extends AbstractChildNodeOperation
{
	/**
	 * Relative distance from the current index to the target, kept signed so undo can reverse it.
	 * Example: node at 2 and toIdx 5 gives 3; after the move it becomes -3, and undo goes 5 + (-3)
	 * = 2.
	 */
	private int m_offset;
	
	/**
	 * Once set, canUndo and canRedo return false for the rest of this instance's life; nothing
	 * clears it.
	 */
	private boolean m_failure=false;

	/**
	 * Constructor
	 * @param ch the context helper
	 * @param node the node to move
	 * @param toIdx the index pointing to the position the node will be moved to, -1 for appending
	 * @throws CtxtException thrown on failures
	 */
	protected MoveOperation(final ContextHelper ch,INode node,int toIdx)
	throws CtxtException
	{
		super(ch,node.getParent(),node,DataModel2NLS.OPERATION_LABEL_MOVE());
		// With toIdx -1 the offset points to the last place. Example: 4 children, node at 1 gives
		// offset 2 and target 3; after removal that is the end, so the node is appended, and undo
		// goes 3 + (-2) = 1.
		if(toIdx>=0) 
			m_offset = toIdx-(getParentNode()!=null?getParentNode().getChildIndex(node):-1);
		else
			m_offset = (getParentNode()!=null? getParentNode().getChildNumber()-1:0)
			  -(getParentNode()!=null?getParentNode().getChildIndex(node):-1);
	}
	
	/**
	 * Start moving a node
	 * @param ch the context helper
	 * @param node the node which will be moved
	 * @param toIdx the index pointing to the position inside the parent  
	 * where the node will be moved to
	 * @return true if the operation was successfull
	 * @throws CtxtException thrown on failures
	 */
	public static boolean move(final ContextHelper ch,INode node,int toIdx)
	throws CtxtException
	{
		if(!checkContext(ch))
			return false;
		if(!checkNode(ch,node))
			return false;
		if(!(node.getParent() instanceof ListDataNode)) {
			ch.error("Node at "+getPath(ch,node)+" must be part of a list");
			return false;
		}	
		MoveOperation op = new MoveOperation(ch,node,toIdx);
		return op.execute();
	}
	
	/* (non-Javadoc)
	 * @see lorlara.tresos.datamodel2.api.model.internal.AbstractOperation#doOperation(lorlara.tresos.lib2.util.OperationStatus)
	 */
	protected void doOperation(final OperationStatus status)
	{	
		moveChild(getDoSyncFlags(),status);
	}
	
	public void doExecute(final IProgressMonitor pm,final OperationStatus status)
	{
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_MOVE_EXECUTE(),1);
		try {
			moveChild(getDoSyncFlags(),status);
			if(pm!=null) pm.worked(1);
		}
		finally {
			if(pm!=null) pm.done();
		}
	}
	
	@Override public boolean canUndo()
	{
		return !m_failure && getExecutor().isUndoRedoAllowed();
	}
	
	@Override public boolean canRedo()
	{	
		return !m_failure && getExecutor().isUndoRedoAllowed();
	}
	
	public void doUndo(final IProgressMonitor pm,final OperationStatus status)
	{		
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_MOVE_UNDO(),1);
		try {
			moveChild(getUndoSyncFlags(),status);
			if(pm!=null) pm.worked(1);
		}
		finally {
			if(pm!=null) pm.done();
		}		
	}
	
	
	public void doRedo(final IProgressMonitor pm,final OperationStatus status)
	{
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_MOVE_REDO(),1);
		try {
			moveChild(getDoSyncFlags(),status);
			if(pm!=null) pm.worked(1);
		}
		finally {
			if(pm!=null) pm.done();
		}		
	}


	private void moveChild(final int flags,final OperationStatus status)
	{
		INode parent = getParentNode();
		int fromIdx = parent.getChildIndex(getChildNode());
		if(fromIdx==-1) {
			status.addStatus(NodeOperationStatus.NO_CHILD(getChildNode()));
			m_failure = true;
			return;
		}
		// An upward move may not reach below 0. A downward target may equal childNumber, which
		// becomes an append once the node has been removed.
		if (m_offset < 0 && (fromIdx + m_offset) < 0) {
			status.addStatus(NodeOperationStatus.MOVE_UP_IMPOSSIBLE_ERROR());
			m_failure = true;
			return;
		} 
		if (m_offset > 0 && (fromIdx + m_offset) > parent.getChildNumber()) {
			status.addStatus(NodeOperationStatus.MOVE_DOWN_IMPOSSIBLE_ERROR(fromIdx + m_offset));
			m_failure = true;
			return;
		} 
		
		boolean isListReadOnly = AttributeUtility.isReadOnly(parent, 
				ImplConfigClassAttribute.ConfigClass.TYPE.MULTIPLICITY, 1, status);
		
		int internalFlags = flags;
		if(!isListReadOnly) {
			internalFlags |= 0x400;
		}
		
		// Remove-then-insert: the target index is applied to the list without the node. Example: 8
		// children, node at 2, target 5: after removal 7 remain, and inserting at 5 puts the node
		// at index 5.
		parent.removeChild(getChildNode(), internalFlags, status);
		if (!status.isOk()) {
			return;
		}
		if(fromIdx + m_offset < parent.getChildNumber()) {
			parent.insertChildAt(fromIdx + m_offset, getChildNode(),
					internalFlags, status);
		} else {
			parent.addChild(getChildNode(), internalFlags, status);			
		}
		if (!status.isOk()) {
			m_failure = true;
			return;
		}
		// The sign flips only after a successful move, so each execute, undo and redo alternates
		// direction.
		m_offset = -m_offset;		
	}

	public TYPE getChangeType()
	{
		return TransactionLog.TYPE.MOVE_CHILD;
	}
	@Override protected TYPE getChildChangeType() { return TYPE.MOVED; }
}
