package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.xpath.XPathContext;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * This class provides access to the XPath functionality.
 * <p>
 * An object of this class is typically received by calling {@link DCtxt#xpath}.
 * Instances of this class are bound to an {@link DCtxt} and are not thread-save!
 *
 * @see DCtxt#xpath
 */
public class XPath {


    /**
     * Supplies the DCtxt, the path pointer, node acceptance and error reporting for every query.
     */
    ContextHelper     m_helper;
    /**
     * Replaced on each call of getXPathContext; the previous context is passed to the next one.
     */
    XPathContext      m_xpathContext  = null;
    /**
     * Created on the first successful setVariable. It mirrors the variables set through this
     * object so that a new XPath can take them over.
     */
    HashMap<String, String> m_variables     = null;


    XPath(ContextHelper helper) {
        m_helper = helper;
    }


    /**
     * Creates a new XPath object for the given helper, taking over the
     * variables of the given XPath object.
     */
    XPath(ContextHelper helper, XPath oldXPath) {
        m_helper = helper;
        // The old object's map is copied and every entry is set again on a context built from the
        // new helper.
        setVariables(oldXPath.getVariables());
    }


    /**
     * Evaluates the given XPath and converts the result into a
     * <code>String</code>.
     *
     * @param xpath XPath expression (absolute or relative)
     * @return the value of the evaluated XPath expression converted into a
     * <code>String</code> value or <code>null</code> if an error
     * has occured.
     * @see CtxtException
     */
    public String getValue(String xpath) throws CtxtException {
        // Null or empty expressions are rejected before any context is built.
        Assert.assertNotEmpty("xpath", xpath);
        XPathContext c = getXPathContext();
        try {
            return (String) c.getValue(xpath, String.class);
        } catch (InvalidOperationException e) {
            // Evaluation errors go to the helper. Null is returned only if the helper's error
            // method returns normally.
            m_helper.error(e);
            return null;
        }
    }


    /**
     * Evaluates the given XPath and converts the results into an array of
     * <code>String</code>s.
     *
     * @param xpath XPath expression (absolute or relative)
     * @return the values of the evaluated XPath converted into an array of
     * <code>String</code> values or <code>null</code> if an error has
     * occured.
     * @see CtxtException
     */
    public String[] getValues(String xpath) throws CtxtException {
        Assert.assertNotEmpty("xpath", xpath);
        XPathContext c = getXPathContext();
        Vector<String> values = new Vector<>();
        try {
            Iterator<Object> i = c.iterate(xpath);
            while (i.hasNext()) {
                Object o = i.next();
                // Null results stay as null entries, so the array has one slot per item the
                // iterator returned.
                String s = o == null ? null : o.toString();
                values.add(s);
            }
            return values.toArray(new String[values.size()]);
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            return null;
        }
    }


    /**
     * Evaluates the given XPath and interprets the result according to the
     * strict rules for Boolean values applied to XPath.
     *
     * @param xpath XPath expression (absolute or relative)
     * @return boolean interpretation of the evaluated XPath or
     * <code>false</code> if an error has occured.
     * @see CtxtException
     */
    public boolean isTrue(String xpath) throws CtxtException {
        Assert.assertNotEmpty("xpath", xpath);
        XPathContext c = getXPathContext();
        try {
            Boolean b = (Boolean) c.getValue(xpath, Boolean.class);
            // A null result counts as false.
            return b != null && b;
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            return false;
        }
    }


    /**
     * Changes this object's {@link DCtxt} according to the first element of the
     * given XPath expression.
     *
     * @param xpath XPath expression, which must select just one single node
     * @return <code>this</code> - The latter overwritten by the result node or
     * <code>null</code> if an error has occured
     * @see CtxtException
     */
    public DCtxt to(String xpath) throws CtxtException {
        Assert.assertNotEmpty("xpath", xpath);
        XPathContext c = getXPathContext();
        // Only this method checks for a missing context; the other queries use the context
        // directly.
        if (c == null) {
            m_helper.error("Cannot create XPathContext");
            return null;
        }
        try {
            List<PathPointer> pointers = c.getPointers(xpath);
            // The first non-null pointer whose node setNode accepts moves the helper itself. Its
            // DCtxt is then returned.
            for (PathPointer pointer : pointers) {
                if (pointer == null) {
                    continue;
                }
                INode node = pointer.getNodeAsINode();
                if (m_helper.setNode(node)) {
                    return m_helper.getDCtxt();
                }
            }
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        // Also reached when no pointer matched or setNode refused every node; no error is reported
        // in that case.
        return null;
    }


    /**
     * Returns a new {@link DCtxt} for the first node identified by
     * the given XPath query or returns <code>null</code> if there is no such
     * node. This method can be used to find nodes in the data model that
     * cannot be identified by a unique path because they appear in the
     * element list with minimum occurrence <code>0</code> and maximum
     * occurrence <code>&gt; 1</code>.
     *
     * @param xpath an xpath query selecting either containers or references.
     * @return the first node selected by the given query or <code>null</code>
     * if the given query does not select any nodes.
     * @see CtxtException
     */
    public DCtxt get(String xpath) throws CtxtException {
        Assert.assertNotEmpty("xpath", xpath);
        XPathContext c = getXPathContext();
        try {
            List<PathPointer> pointers = c.getPointers(xpath);
            for (PathPointer pointer : pointers) {
                if (pointer == null) {
                    continue;
                }
                INode node = pointer.getNodeAsINode();
                // Rejected nodes are skipped. The match gets its own new DCtxt, and the helper's
                // current node is left unchanged.
                if (m_helper.accept(node)) {
                    return m_helper.getDCtxt().newCtxt(node);
                }
            }
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        return null;
    }


    /**
     * Returns a list of new {@link DCtxt}s belonging to the nodes identified
     * by the given XPath query. The list is empty if no such node exists and
     * <code>null</code> if an error has occured. This method can be used to
     * find nodes in the data model that cannot be identified by a unique path
     * because they appear in the element list with minimum occurrence
     * <code>0</code> and maximum occurrence <code>&gt; 1</code>.
     *
     * @param xpath an xpath query selecting either containers or references.
     * @return a list of IDCtxts belonging to the nodes found.
     * @see CtxtException
     */
    public List<DCtxt> getAll(String xpath) throws CtxtException {
        Assert.assertNotEmpty("xpath", xpath);
        XPathContext c = getXPathContext();
        try {
            List<PathPointer> pointers = c.getPointers(xpath);
            // Capacity is the pointer count. Nodes that accept rejects only make the list shorter.
            // No match gives an empty list; only an error gives null.
            Vector<DCtxt> values = new Vector<>(pointers.size());
            for (PathPointer pointer : pointers) {
                if (pointer == null) {
                    continue;
                }
                INode node = pointer.getNodeAsINode();
                if (m_helper.accept(node)) {
                    values.add(m_helper.getDCtxt().newCtxt(node));
                }
            }
            return values;
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        return null;
    }


    /**
     * Little helper method to obtain the path pointer to be given to the XPath
     * context.
     */
    private XPathContext getXPathContext() {
        try {
            // A null pointer yields a null context, not an error.
            PathPointer pointer = m_helper.getPathPointer("XPath");
            if (pointer == null) {
                return null;
            }
            // A fresh context is built on every call from the helper's current pointer and stored
            // so the next one can chain on it.
            return m_xpathContext = new XPathContext(m_xpathContext, pointer);
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            // After the error is reported, the state assertion is given false, so it always fails
            // here.
            Assert.assertState("Cannot create XPath Context", false);
        }
        return null;
    }


    /**
     * Set a XPath variable in the context of the current node.<br>
     * A <code>null</code> value is stored as an empty String.
     * @return <code>true</code> if the variable was successfully set.
     * @throws CtxtException
     */
    public boolean setVariable(String name, String value)
            throws CtxtException {
        Assert.assertNotEmpty("name", name);
        if (value == null) {
            // A null value is stored as an empty string, so neither the context nor the map ever
            // holds null.
            value = "";
        }
        XPathContext c = getXPathContext();
        try {
            c.setVariable(name, value);
            // The map is updated only after the context accepted the variable, so it holds only
            // successful sets.
            if (m_variables == null) {
                m_variables = new HashMap<>();
            }
            m_variables.put(name, value);
            return true;
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        return false;
    }


    /**
     * Remove a previously set XPath variable.
     * @return <code>true</code> if the variable was successfully removed.
     * @throws CtxtException
     */
    public boolean removeVariable(String name)
            throws CtxtException {
        Assert.assertNotEmpty("name", name);
        XPathContext c = getXPathContext();
        try {
            c.removeVariable(name);
            // The map may still be null if no variable was ever set.
            if (m_variables != null) {
                m_variables.remove(name);
            }
            return true;
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        return false;
    }


    /**
     * Return the value of a (previously set) XPath variable.
     * @return the value the variable is set to.
     * If the variable is not set, an empty String is returned.
     * @throws CtxtException
     */
    public String getVariableValue(String name)
            throws CtxtException {
        Assert.assertNotEmpty("name", name);
        XPathContext c = getXPathContext();
        try {
            String value = c.getVariableValue(name);
            // An unset variable, an empty value and an error all return "". Use isVariable to tell
            // them apart.
            return value != null ? value : "";
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        return "";
    }


    /**
     * Check if an XPath variable is set.
     * @return <code>true</code> if the variable is set.
     * @throws CtxtException
     */
    public boolean isVariable(String name) throws CtxtException {
        Assert.assertNotEmpty("name", name);
        XPathContext c = getXPathContext();
        try {
            return c.isVariable(name);
        } catch (InvalidOperationException e) {
            m_helper.error(e);
        }
        return false;
    }


    /**
     * Helper method - sets the variables from the given map
     */
    final void setVariables(HashMap<String, String> variables)
            throws CtxtException {
        if (variables == null) {
            return;
        }
        // This is a private copy, so later changes here do not affect the source object's map.
        m_variables = new HashMap<>(variables);
        XPathContext c = getXPathContext();
        for (Map.Entry<String, String> entry : m_variables.entrySet()) {
            try {
                c.setVariable(entry.getKey(), entry.getValue());
            } catch (InvalidOperationException e) {
                m_helper.error(e);
                // Stops at the first failure. The map already holds every entry, including those
                // never set on the context.
                return;
            }
        }
    }


    /**
     * Helper method - returns all variables set for this XPath object
     */
    HashMap<String, String> getVariables() {
        // Returns the live map, or null if nothing was set; the copying constructor copies it.
        return m_variables;
    }
}
