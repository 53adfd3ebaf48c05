package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;

/**
 * add value operation
 */
public class AddValuesOperation extends AbstractCompositeOperation {

    /**
     * construct the operation
     * @param helper the helper
     * @param listNode the node list node
     * @param values the new values
     */
    protected AddValuesOperation(
        ContextHelper helper, 
        ListDataNode listNode, 
        String[] values
    ) {
        // Each value becomes an append operation with a null name, in array order. An empty array
        // builds a composite with no operations. A null array throws NullPointerException.
        super(helper, listNode, DataModel2NLS.OPERATION_LABEL_SET_VALUE());
        for(int i=0; i < values.length; i++) {
            AddInsertOperation o = new AddInsertOperation(
                m_helper,
                listNode, 
                -1, 
                null, 
                values[i]
            );
            addNodeOperation(o);
        }
    }
    
    /**
     * @param helper the context helper
     * @param listNode the list node
     * @param values the new values
     * @return true if the values were added successfully
     * @throws CtxtException if the context goes invalid
     */
    public static boolean addValues(ContextHelper helper, INode listNode, String[] values) throws CtxtException {
        // These are the same checks that AddInsertOperation.insert makes before it builds its
        // operation.
        if(!checkContext(helper))
            return false;
        if(!checkNode(helper, listNode))
            return false;
        if(!(listNode instanceof ListDataNode)) {
            helper.error("Node at " + getPath(helper, listNode) + " must be a list");
            return false;
        }
        AddValuesOperation operation = new AddValuesOperation(helper, (ListDataNode)listNode, values);
        // The sub-operations are only built in the constructor; they run inside execute, and its
        // result is returned.
        return operation.execute();
    }
    
    @Override
    public final TransactionLog.TYPE getChangeType() {
        return TransactionLog.TYPE.ADD_CHILD;
    }

}
