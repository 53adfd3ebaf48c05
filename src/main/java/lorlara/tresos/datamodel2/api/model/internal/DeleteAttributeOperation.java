package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.internal.generated.nls.DataModel2APINLS;
import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.data.operations.TransactionLog.TYPE;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An internal implementation of a delete operation for attributes of nodes.
 */
public class DeleteAttributeOperation extends AbstractOperation
{
	/** old attribute **/
	private IAttribute oldAttr = null;
	
	/** attribute name **/ 
	private String attrName = null;
	
	/**
	 * @param ch the context helper instance
	 * @param node the node whose attribute is deleted
	 * @param attrName the name of the attribute to delete
	 * @throws CtxtException
	 */
	protected DeleteAttributeOperation(ContextHelper ch,INode node,final String attrName)
	throws CtxtException
	{
		super(ch,node,DataModel2APINLS.OPERATION_DELETE_ATTRIBUTE_EXECUTE());
		this.attrName = attrName;
	}	
	
	/**
	 * Start operation to delete an attribute of a node.
	 * @param ch the context helper instance
	 * @param node the node whose attribute is deleted
	 * @param attrName the name of the attribute to delete
	 * @return true = success
	 * @throws CtxtException thrown on failures
	 */
	public static boolean deleteAttribute(final ContextHelper ch,INode node,final String attrName)
	throws CtxtException
	{
		// the context is not checked when the import info attribute is deleted
		if(!IAttributeConstants.ATTR_IMPORT_INFO.equals(attrName) && !checkContext(ch))			
			return false;
		if(!checkNode(ch,node))
			return false;
		DeleteAttributeOperation op = new DeleteAttributeOperation(ch,node,attrName); 
		return op.execute();
	}
	
	/* (non-Javadoc)
	 * @see lorlara.tresos.datamodel2.api.model.internal.AbstractOperation#doOperation(lorlara.tresos.lib2.util.OperationStatus)
	 */
	protected void doOperation(final OperationStatus status)
	{
		getNode().removeAttribute(attrName,status);		
	}	
	
	/**
	 * Order matters here. The old attribute and the import info are captured before removal so
	 * undo can restore both; importer info is set only after a successful removal.
	 */
	public void doExecute(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2APINLS.OPERATION_DELETE_ATTRIBUTE_EXECUTE(),1);
		try {
			// May be null when the node has no such attribute; undo then restores only the import
			// info.
			oldAttr = getNode().getAttribute(attrName);			
			
			if(!IAttributeConstants.ATTR_IMPORT_INFO.equals(attrName))
				storeImportInfo(getNode(),status);
			if(!status.isOk()) return;									
			doOperation(status);
			
			if(pm!=null) pm.worked(1);
						
			if(!status.isOk()) return;									
			
			if(!IAttributeConstants.ATTR_IMPORT_INFO.equals(attrName))
				setImporterInfo(getNode(),status);
			if(!status.isOk()) return;						
						
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setFailure();
			}	
		}			
	}

	/**
	 * Puts the captured attribute object back, then restores the import info saved before the
	 * delete.
	 */
	public void doUndo(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2APINLS.OPERATION_SET_ATTRIBUTE_UNDO(),1);
		try {
			if(oldAttr!=null)
				getNode().setAttribute(oldAttr,status);			
			if(pm!=null) pm.worked(1);

			if(!status.isOk()) return;						

			if(!IAttributeConstants.ATTR_IMPORT_INFO.equals(attrName))
				restoreImportInfo(getNode(),status);			
			if(!status.isOk()) return;									
					
		}
		finally {
			if(pm!=null) pm.done();
			if(!status.isOk()) {
				setFailure();
			}	
		}			
	}
	
	/**
	 * Repeats the execute sequence without recapturing oldAttr, so undo after redo restores the
	 * attribute captured by the first execute.
	 */
	public void doRedo(final IProgressMonitor pm,final OperationStatus status)
	{
		resetCancelation();
		if(pm!=null) pm.beginTask(DataModel2APINLS.OPERATION_SET_ATTRIBUTE_REDO(),1);
		try {
			if(!IAttributeConstants.ATTR_IMPORT_INFO.equals(attrName))
				storeImportInfo(getNode(),status);
			if(!status.isOk()) return;			
						
			getNode().removeAttribute(attrName,status);
			if(pm!=null) pm.worked(1);

			if(!status.isOk()) return;						
			
			if(!IAttributeConstants.ATTR_IMPORT_INFO.equals(attrName))
				setImporterInfo(getNode(),status);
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
		return TransactionLog.TYPE.DELETE;
	}


}
