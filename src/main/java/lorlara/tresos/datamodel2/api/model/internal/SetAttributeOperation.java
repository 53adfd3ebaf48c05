package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.internal.generated.nls.DataModel2APINLS;
import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.PassiveAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.datamodel2.utility.AttributeUtility;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An operation to set an attribute of a model node
 * 
 */
public class SetAttributeOperation extends AbstractOperation
{
	/** The new attribute to set */
    private IAttribute  m_newAttr;
    
    /** The old attribute. Can be null, if there is no old attribute.
     * Necessary for undo. */
    private IAttribute  m_oldAttr    = null;
    
    /** The name of the attribute the operation was applied to. */
    private String 		m_attrName   = null;

    /**
     * Constructor
     * @param helper - the context helper
     * @param node - the node to set the attribute for
     * @param attr - the attribute to set
     * @throws CtxtException 
     */
    protected SetAttributeOperation (ContextHelper helper, INode node, IAttribute attr) throws CtxtException
    {
        super (helper, node, DataModel2NLS.OPERATION_LABEL_SET_ATTRIBUTE());
        m_newAttr = attr;
    }

    /**
     * A new attribute to set and its multiple values.
     * @param helper - the context helper
     * @param node - the node to set the attribute on
     * @param name - the name of the attribute to set
     * @param values - the values of the attribute to set
     * @return true, if attribute was set, false otherwise (see context helper for details)
     * @throws CtxtException 
     */
    public static boolean setAttribute (ContextHelper helper, INode node, String name, String[] values) throws CtxtException
    {
    	// The import-info attribute skips the context check, so it can be written even when
    	// checkContext would refuse. Every other name must pass that check, and the node check
    	// still applies to all names.
    	if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(name) && !checkContext(helper)) return false;
    	if (!checkNode(helper, node)) return false;
    	
    	PassiveAttribute attr = new PassiveAttribute (name, values);
        SetAttributeOperation operation = new SetAttributeOperation(helper, node, attr);
        return operation.execute();
    }

    /**
     * A new attribute to set with its single value.
     * @param helper - the context helper
     * @param node - the node to set the new attribute on
     * @param name - the name of the attribute to set
     * @param value - the value of the attribute to set
     * @return true, if the attribute was set, false otherwise (see context helper for details)
     * @throws CtxtException 
     */
    public static boolean setAttribute (ContextHelper helper, INode node, String name, String value) throws CtxtException
    {
    	if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(name) && !checkContext(helper)) return false;
    	if (!checkNode(helper, node)) return false;
    	
    	// A single value is stored as a one-element array, so it ends up the same as the
    	// multi-value form.
    	PassiveAttribute attr = new PassiveAttribute (name, new String[] { value });
        SetAttributeOperation operation = new SetAttributeOperation(helper, node, attr);
        return operation.execute();
    }

    /**
     * Sets an already existing attribute on the node.
     * @param helper - the context helper
     * @param node - the node to set the new attribute on
     * @param attr - the attribute to set
     * @return true, if the attribute was set, false otherwise (see context helper for details)
     * @throws CtxtException 
     */
    public static boolean setAttribute (ContextHelper helper, INode node, IAttribute attr) throws CtxtException
    {
    	// The same import-info exemption, keyed on the attribute's own name. attr is dereferenced
    	// before any check, so it must not be null.
    	if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(attr.getName()) && !checkContext(helper)) return false;
    	if (!checkNode(helper, node)) return false;
    	
        SetAttributeOperation operation = new SetAttributeOperation(helper, node, attr);
        return operation.execute();
    }

    @Override
    protected void doOperation (OperationStatus status)
    {
    	String attrName = m_newAttr.getName();
    	
    	// Setting the short name renames the node, so the new name goes through the same
    	// child-name check SetNameOperation uses. A failed check leaves the node untouched.
    	if (IAutosarConstants.ATTR_SHORTNAME.equals(attrName)) 
    	{
    		try
    		{
    			String newName = m_newAttr.getValueAsString(getNode());
    			AbstractReferrableAdapter.checkChildNewName(getNode(), newName, true, status);
    			if (!status.isOk()) return;
    		}
    		catch (InvalidOperationException ex)
    		{
    			status.addStatus(ex.getStatus());
    			return;
    		}
    	}
    	
        // Only set the attribute if the node is not read only
    	ImplConfigClassAttribute.ConfigClass.TYPE type = ImplConfigClassAttribute.ConfigClass.TYPE.VALUE;
    	// Enable and short name are tested for read-only with TYPE.BOTH, all other attributes with
    	// TYPE.VALUE.
    	if (IAttributeConstants.ATTR_ENABLE.equals(attrName) || IAutosarConstants.ATTR_SHORTNAME.equals(attrName))
    	{
    		type = ImplConfigClassAttribute.ConfigClass.TYPE.BOTH;
    	}
    	
        // isReadOnly can also report a problem through status without returning true, hence the
        // separate status test.
        if (AttributeUtility.isReadOnly(getNode(), type, 0, status)) return;
        if (!status.isOk()) return;

        getNode().setAttribute(m_newAttr, status);
    }

    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null)
        {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_ATTRIBUTE_EXECUTE(),1);
        }
        try
        {
        	// get the old attribute
	        m_oldAttr = getNode().getAttribute(m_newAttr.getName());
	        // The old attribute and the name are captured before anything changes. A null old
	        // attribute makes undo remove the attribute instead of restoring one.
	        m_attrName = m_newAttr.getName();
	
	        // Import info is saved before the change and the importer info stamped after it. Both
	        // steps are skipped when import info itself is being set, so the new value is not
	        // overwritten by this bookkeeping.
	        if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(m_attrName)) storeImportInfo(getNode(), status);
	        if (!status.isOk()) return;
	        
	        doOperation(status);
	        if (monitor != null) monitor.worked(1);
	        if (!status.isOk()) return;
	        
	        if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(m_attrName)) setImporterInfo(getNode(), status);
	        if (status.isOk() == false) return;
        }
        finally
        {
        	if (monitor != null) monitor.done();
            // Every early return inside the try still reaches this point, so any bad status marks
            // the operation as failed.
            if (status.isOk() == false) setFailure();
        }
    }

    public void doUndo(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null)
        {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_ATTRIBUTE_UNDO(),1);
        }
        
        try
        {
	        // if old attribute is null, remove new attribute
	        if (m_oldAttr == null) {
	            // The name is used here because there is no old attribute to take it from.
	            getNode().removeAttribute(m_attrName, status);
	        }
	        else {
	            getNode().setAttribute(m_oldAttr, status);
	        }
	
	        if (monitor != null) monitor.worked(1);
	        if (!status.isOk()) return;
	        
	        // Import info is restored only after the attribute, mirroring the order used in
	        // execute.
	        if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(m_attrName)) restoreImportInfo(getNode(), status);
	        if (status.isOk() == false)	return;
        }
        finally
        {
        	if (monitor!= null) monitor.done();
        	if (status.isOk() == false) setFailure();
        }
    }

    public void doRedo(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null)
        {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_ATTRIBUTE_REDO(),1);
        }
        try {
	        if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(m_attrName)) storeImportInfo(getNode(), status);
	        if (!status.isOk()) return;

	        // Redo applies m_newAttr directly and does not repeat doOperation's short-name and
	        // read-only checks.
	        getNode().setAttribute(m_newAttr, status);
	        if (monitor != null) monitor.worked(1);
	        if (!status.isOk()) return;
	        
	        if (!IAttributeConstants.ATTR_IMPORT_INFO.equals(m_attrName)) setImporterInfo(getNode(), status);
	        if (status.isOk() == false) return;
        }
        finally
        {
        	if (monitor != null) monitor.done();
        	if (status.isOk() == false) setFailure();
        }
    }


    public TransactionLog.TYPE getChangeType() {
    	return TransactionLog.TYPE.SET_ATTRIBUTE;
    }

}
