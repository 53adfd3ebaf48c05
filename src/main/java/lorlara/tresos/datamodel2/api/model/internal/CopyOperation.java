package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.data.operations.TransactionLog.TYPE;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An interal implementation of a (the complete subtree)
 *          copy operation.
 */
public class CopyOperation extends AbstractChildNodeOperation
{
	/**
	 * the index where the cloned node should be inserted
	 */
	private int m_idx;
	
	/**
	 * the node to be cloned/copied
	 */
	private INode m_node2Clone;
	
	/**
	 * the new name of the instance
	 */
	private String m_newName;
	
	/**
	 * Copies node2Copy and inserts the copy into the same list that holds the source. Returns
	 * false without executing when the context or node check fails or when the parent is not a
	 * ListDataNode.
	 */
	public static boolean copy(ContextHelper ch,final INode node2Copy,final String newName,final int idx) throws CtxtException {
		if(!checkContext(ch))
			return false;
		if(!checkNode(ch,node2Copy))
			return false;
		if(!(node2Copy.getParent() instanceof ListDataNode)) {
			ch.error("Node at "+getPath(ch,node2Copy)+" must be part of a list");
			return false;
		}
		CopyOperation co =  new CopyOperation(ch,node2Copy,newName,idx); 
		return co.execute();		
	}
	
	/**
	 * The copy's parent is the source's parent. The child is null here and is set only when
	 * doOperation clones the source.
	 */
	protected CopyOperation(ContextHelper ch,final INode node2Copy,final String newName, final int idx) throws CtxtException
	{
		// the parent MUST be the same								 
		super(ch,node2Copy.getParent(),(INode)null,DataModel2NLS.OPERATION_LABEL_COPY());
		
		m_node2Clone = node2Copy;
		// An empty name is treated like no name: for a map parent, a null name makes doOperation
		// pass the schema's name pattern instead.
		m_newName = "".equals(newName)?null:newName; // null if the new Name is ""
		
		m_idx = idx;				
	}
	
	/**
	 * Valid indices are -1 (append) through childNumber-1. Appending at the end must use -1,
	 * because idx == childNumber is rejected. Each step stops at the first non-ok status, before
	 * the clone is attached to the parent.
	 */
	@Override
	protected void doOperation(final OperationStatus status)
	{
		// Check if the provided index is a valid child position number in the new parent
		if(m_idx < -1 || m_idx >= getParentNode().getChildNumber()) {
			status.addStatus(NodeOperationStatus.INDEX_OUT_OF_BOUNDS(m_idx, getParentNode().getChildNumber()));
			setFailure();
			return;
		}		
		
		setChildNode(m_node2Clone.cloneNode(true,65536,status));
		
		if(!status.isOk())			
			return;
		
		if(isMap()) {
		// If we found and cloned a map
			changeName(getParentNode(),getChildNode(),m_newName,
					m_newName==null?getNamePattern():null,true,
					status);
			if(!status.isOk())			
				return;
		}
		
		// The clone is checked against the parent before it is attached, so a rejected clone never
		// enters the list.
		AbstractReferrableAdapter.checkChild(getParentNode(),getChildNode(),true,true,status);
		if(!status.isOk())			
			return;
		
		if(m_idx == -1)
			getParentNode().addChild(getChildNode(),getDoSyncFlags(),status);
		else
			getParentNode().insertChildAt(m_idx,getChildNode(),getDoSyncFlags(),status);
	}
	
	/**
	 * The two work units are the clone/insert and the importer info. A failed importer info takes
	 * the clone off again, and the finally block drops the child on any failure, so a later undo
	 * finds null and removes nothing.
	 */
	public void doExecute(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_COPY_EXECUTE(),2);
		try {
			doOperation(status);
			
			if(pm!=null) pm.worked(1);
						
			if(!status.isOk()) return;						
						
			setImporterInfo(getChildNode(),status);
			
			if(pm!=null) pm.worked(1);
						
			if(!status.isOk()) {
				getParentNode().removeChild(getChildNode(),status);
				return;
			}
			
			if(pm!=null) pm.done();
						
		}
		finally {
			if(!status.isOk()) {
				setChildNode(null);
				setFailure();
			}	
		}			
	}

	public void doUndo(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_COPY_UNDO(),2);
		try {
			if(getChildNode()!=null)
				getParentNode().removeChild(getChildNode(),getUndoSyncFlags(),status);
			if(pm!=null) pm.worked(1);
			if(!status.isOk()) return;						
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setChildNode(null);
				setFailure();
			}	
		}			
	}
	
	
	/**
	 * Redo re-adds the same instance created by execute at the same index; the source is not
	 * cloned again.
	 */
	public void doRedo(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2NLS.OPERATION_COPY_REDO(),2);
		try {
			if(getChildNode()!=null) {
				if(m_idx == -1)
					getParentNode().addChild(getChildNode(),getDoSyncFlags(),status);
				else
					getParentNode().insertChildAt(m_idx,getChildNode(),getDoSyncFlags(),status);
			}
			if(pm!=null) pm.worked(1);
			if(!status.isOk()) return;						
						
			setImporterInfo(getChildNode(),status);
			
			if(pm!=null) pm.worked(1);			
			if(!status.isOk()) {
				getParentNode().removeChild(getChildNode(),status);
				return;
			}
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setChildNode(null);
				setFailure();
			}	
		}			
	}			


	/**
	 * @return The pattern of the copied Node (if present)  /null 
	 */
	private String getNamePattern()
	{
		try {
			if(!(m_node2Clone instanceof IDataNode))
				return null;
			ISchemaNode sch = ((IDataNode)m_node2Clone).getSchemaNode();
			if(sch==null)
				return null;
			return sch.getAttributeValueAsString(IAttributeConstants.ATTR_NAME_PATTERN);
		}
		catch(InvalidOperationException e) {
			return null;
		}
	}

	/**
	 * @return true if the parent node of the cloned node is a map
	 */
	private boolean isMap()
	{	
		return getParentNode().getAdapter(MapAdapter.class)!=null;
	}
	
	public TYPE getChangeType()
	{
	   return TransactionLog.TYPE.ADD_CHILD;
	}
	 
	protected TYPE getChildChangeType() { return TYPE.CREATE; }
	
}
