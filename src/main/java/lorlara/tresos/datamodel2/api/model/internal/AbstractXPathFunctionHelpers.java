package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.data.node.xpath.XPathFunctionHelpers;

/**
 * class for bridging xpath matchers to the context node.
 */
public abstract class AbstractXPathFunctionHelpers extends XPathFunctionHelpers {
    
    protected ContextHelper m_helper;
    
    /**
     * Constructs a new function helper without a context
     */
    public AbstractXPathFunctionHelpers() {
        // m_helper stays null until setContext is called, so code that uses it must run after that
        // call.
        m_helper = null;
    }
    
    /**
     * sets the context for which the data is fetched
     * @param ctxt the context
     */
    public void setContext(ContextHelper ctxt) {
        m_helper = ctxt;
    }
}
