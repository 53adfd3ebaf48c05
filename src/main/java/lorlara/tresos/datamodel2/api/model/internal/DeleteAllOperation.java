package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.data.operations.TransactionLog.TYPE;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;

import java.util.List;

/**
 * An implementation of a composite operation to delete nodes.
 */
public class DeleteAllOperation extends AbstractCompositeOperation
{
	/**
	 * @param ch the context helper instance
	 * @param parentNode the node of the operation or null
	 * @throws CtxtException
	 */
	protected DeleteAllOperation(final ContextHelper ch,INode parentNode)
	throws CtxtException
	{
		super(ch,parentNode,DataModel2NLS.OPERATION_LABEL_DELETE());
	}
	
	/**
	 * Start operation to delete nodes.
	 * @param ch the context helper instance
	 * @param parentNode the node of the operation or null
	 * @param nodes the list of nodes to be deleted
	 * @return true = success
	 * @throws CtxtException thrown on failures
	 */
	public static boolean deleteAll(final ContextHelper ch,INode parentNode,final List<INode> nodes)
	throws CtxtException
	{
		// Every node is checked, and its delete queued, before anything executes. One bad node
		// returns false and deletes none of the list.
		if(!checkContext(ch))
			return false;
		DeleteAllOperation op = new DeleteAllOperation(ch,parentNode);
		for(INode n:nodes) {
			if(!checkNode(ch,n))
				return false;
			// Only bound nodes must sit in a list; an unbound node passes whatever its parent is.
			if(isBound(n) && !(n.getParent() instanceof ListDataNode)) {
				ch.error("Node at "+getPath(ch,n)+" is not part of a list");			
				return false;
			}
			op.addNodeOperation(new DeleteOperation(ch,n));
		}
		// An empty list still reaches execute() with no queued deletes.
		return op.execute();
	}
	
	/**
	 * Start operation to delete nodes.
	 * @param ch the context helper instance
	 * @param nodes the list of nodes to be deleted
	 * @return true = success
	 * @throws CtxtException thrown on failures
	 */
	public static boolean deleteAll(final ContextHelper ch,final List<INode> nodes)
	throws CtxtException
	{
		// No common parent is given, so the composite is built with a null parent node.
		return deleteAll(ch,null,nodes);
	}
	
	public final TYPE getChangeType()
	{
		return TransactionLog.TYPE.REMOVE_CHILD;
	}

}
