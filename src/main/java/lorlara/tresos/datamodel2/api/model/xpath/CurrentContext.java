/*
 * Wraps a JXPath ExpressionContext and resolves the INode its context node pointer refers to,
 * keeping it both as m_node and as a DCtxt. The constructor runs initCtxt once, and getDCtxt runs
 * it again only while m_ctxt is still null. AbstractXPathFunctions uses this class directly:
 * toDCtxts resolves list entries against getContext, and toPathPointer resolves a DCtxt's path
 * starting from m_node.
 */
package lorlara.tresos.datamodel2.api.model.xpath;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.xpath.WrappingJXPathException;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.InvalidOperationException;

import org.apache.commons.jxpath.studio.ExpressionContext;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.Pointer;

/**
 ****************************************************************************************************
 * <p>
 * The class defines a context for XPath expression.
 * </p>
 ****************************************************************************************************
 */
public class CurrentContext
{
    /********************************************************************
     * instance variables
     ********************************************************************/
    ExpressionContext m_context;

    /**
     * Stays null if resolution in initCtxt threw, which makes getDCtxt retry on each call.
     */
    private DCtxt     m_ctxt = null;

    /**
     * Package-visible so AbstractXPathFunctions can use it as the base node for path lookups.
     */
    INode m_node = null;

    /********************************************************************
     * constructors
     ********************************************************************/
    /**
     * Create a new instance of the context for the given ExpressionContext
     */
    @Deprecated
    public CurrentContext(ExpressionContext context)
    {
        m_context = context;
        initCtxt();
    }

    /********************************************************************
     * custom accessor methods
     ********************************************************************/

    /**
     * Get the internal expression context.
     */
    ExpressionContext getContext()
    {
        return m_context;
    }

    /**
     * Get the current data DCtxt for the used XPath context.
     */
    public DCtxt getDCtxt()
    {
        // Lazy retry, so a context that could not be resolved at construction gets another
        // attempt.
        if (m_ctxt == null)
        {
            initCtxt();
        }

        return m_ctxt;
    }

    /********************************************************************
     * local methods
     ********************************************************************/
    private void initCtxt()
    {
        try
        {
            m_node = getContextNode(m_context);
            m_ctxt = new DCtxt(m_node);
        }
        catch (InvalidOperationException ex)
        {
            // The failure is logged and swallowed, so construction never throws and getDCtxt may
            // return null.
            ErrorLog.INSTANCE.log(ex);
        }
    }

    /**
     * Returns the INode the given expression context points to, or null.
     */
    private static INode getContextNode(ExpressionContext context) throws InvalidOperationException {
        try {
            Pointer contextNodePointer = context.getContextNodePointer();
            if (contextNodePointer == null) {
                return null;
            }

            Object o = contextNodePointer.getNode();
            // Pointers from other JXPath node models give null here instead of a
            // ClassCastException.
            if (!(o instanceof PathPointer)) {
                return null;
            }

            return ((PathPointer) o).getNodeAsINode();
        } catch (JXPathException jxpe) {
            throw new WrappingJXPathException(jxpe);
        }
    }
}
