package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;

import java.util.Collection;

/**
 * an operation which provides one parent node and
 * one child node.
 */
public abstract class AbstractChildNodeOperation extends AbstractOperation {
    
    /** the child nodes */
    private INode m_childs[];
    
    /**
     * create the operation for direct execution
     * @param helper the context helper
     * @param parent the parent node
     * @param childs the child nodes
     * @param label the label
     * @throws CtxtException if the context goes invalid
     */
    protected AbstractChildNodeOperation(ContextHelper helper, INode parent, INode childs[], String label) throws CtxtException {
        super(helper, parent, label);
        m_childs = childs;
    }
    
    /**
     * create the operation for direct execution
     * @param helper the context helper
     * @param parent the parent node
     * @param child the child node
     * @param label the label
     */
    protected AbstractChildNodeOperation(ContextHelper helper, INode parent, INode child, String label) {
        // A null child still gives a one-element array holding null, so getChildNodes is not null
        // and getChildNode returns null by reading that element.
        this(helper, parent, new INode[] {child}, label);
    }
    
    /**
     * @return the parent node
     */
    public INode getParentNode() {
        return getNode();
    }
    
    /**
     * @param parent the parent node
     */
    public void setParentNode(INode parent) {
        super.setNode(parent);
    }
    
    /**
     * @deprecated use getParentNode instead
     */
    @Deprecated 
    public INode getNode() {
        return super.getNode();
    }

    /**
     * @deprecated use getParentNode instead
     */
    @Deprecated 
    public void setNode(INode node) {
        super.setNode(node);
    }
    
    /**
     * @return the child node 
     */
    public INode getChildNode() { 
        // A null or empty array yields null. With several children only the first one is returned.
        if(m_childs == null || m_childs.length == 0)
            return null;
        return m_childs[0];   
    }
    
    /**
     * @param node the child node 
     */
    public void setChildNode(INode node) {
        // Null clears the whole array, so afterwards getChildNodes returns null and no child logs
        // are written.
        if(node == null)
            m_childs = null;
        else
            m_childs = new INode[]{node};
    }
    
    public void setChildNodes(INode[] nodes){
        // The array is stored as given, without a copy, so later changes to it by the caller are
        // seen here.
        m_childs = nodes;
    }
    
    public INode[] getChildNodes(){
        return this.m_childs;
    }
    
    /**
     * @return the change type on the child node 
     */
    protected abstract TransactionLog.TYPE getChildChangeType();
    
    @Override
    public Collection<TransactionLog> getTransactionLogs() {
        Collection<TransactionLog> logs = super.getTransactionLogs();
        // Without children only the parent logs are returned. Otherwise each child adds one log
        // with the subclass's child change type, after the parent's logs.
        if(getChildNodes() == null) 
            return logs;
        for(INode child: getChildNodes())
            logs.add(new TransactionLog(child, getChildChangeType()));
        return logs;
    }
}
