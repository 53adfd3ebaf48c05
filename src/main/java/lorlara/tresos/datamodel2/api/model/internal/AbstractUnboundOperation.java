package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * abstract class for operations which only affects unbound schemas
 */
public class AbstractUnboundOperation {

    /**
     * check the context
     * @param helper the context helper
     * @return true if the context is ok
     * @throws CtxtException if the context is invalid
     */
    protected static boolean checkContext(ContextHelper helper) throws CtxtException {
        // Both rules are the reverse of the bound case: node operations must be off and the
        // no-schema option must be on.
        Assert.assertFalse(
            "This method may only called with disabled node operations", 
            helper.getDCtxt().opt.getUseNodeOperations()
        );
        Assert.assertTrue(
            "This method can only be called when the no schema option is set", 
            helper.getDCtxt().opt.getNoSchema()
        );
        return true;
    }
    
    /**
     * check the context
     * @param helper the helper
     * @param node the node to operate on
     * @return true if the operation can done with the context 
     * @throws CtxtException if the context is invalid
     */
    protected static boolean checkNode(ContextHelper helper, INode node) throws CtxtException {
        // The reverse of the bound check: the node must be a data node that is not bound. Node
        // validity is not checked here.
        if(!(node instanceof IDataNode)) {
            helper.error("Node at path " + getPath(node) + "  must be a data node");
            return false;
        }
        if(((IDataNode)node).isBound()) {
            helper.error("Node at path " + getPath(node) + "  must not be bound to a schema");
            return false;
        }
        return true;
    }

    /**
     * check the index
     * @param helper the helper
     * @param parent the parent
     * @param idx the idx
     * @return true if the index is valid
     */
    protected static boolean checkIdx(ContextHelper helper, INode parent, int idx) throws CtxtException {
        // Valid indexes run from 0 to the child count, inclusive. Example: with 3 children, 3 is
        // accepted as the append position and 4 is rejected.
        if(idx < 0) {
            helper.error("index must not be < 1");
            return false;
        }
        int len = parent.getChildNumber();
        if(idx > len) {
            helper.error("index must not be > " + len);
            return false;
        }
        return true;
    }

    /**
     * @param node the node
     * @return the xpath of the node
     */
    protected static String getPath(INode node) {
        // Any InvalidOperationException or missing path gives "??", so building an error message
        // never throws.
        try {
            String path = node.getPathOfNode("XPath");
            return path != null ? path : "??";
        } catch (InvalidOperationException e) {
            return "??";
        }
    }

    /**
     * check the status
     * @param helper the context helper
     * @param status the status
     * @return true if the status is ok
     * @throws CtxtException if the status is failure
     */
    protected static boolean checkStatus(ContextHelper helper, OperationStatus status) throws CtxtException {
        // helper.error is called only for a status that is not OK.
        if(status.isOk())
            return true;
        return helper.error(status);
    }

}
