/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.XPathContext (the studio
 * itself is not part of this repository): evaluates XPath 1.0 expressions with JXPath over the node
 * tree, from the node of a PathPointer ("/" is the pointer's root). A new context takes over the
 * variables of the one it is made from; the function classes registered with
 * registerCoreFunctionClassApi are callable as ns:name(...) in every context.
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.impl.JXPathNodeNodePointer;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import org.apache.commons.jxpath.studio.BasicVariables;
import org.apache.commons.jxpath.studio.FunctionLibrary;
import org.apache.commons.jxpath.studio.Functions;
import org.apache.commons.jxpath.studio.JXPathContext;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.ri.InfoSetUtil;
import org.apache.commons.jxpath.studio.ri.JXPathContextReferenceImpl;
import org.apache.commons.jxpath.studio.ri.model.NodePointer;
import org.apache.commons.jxpath.studio.util.TypeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class XPathContext {
    private static final Map<String, Functions> s_functions = new LinkedHashMap<String, Functions>();

    static {
        JXPathContextReferenceImpl.addNodePointerFactory(new JXPathNodeNodePointer.Factory());
    }

    private final JXPathContext m_context;
    private final Map<String, String> m_variables = new LinkedHashMap<String, String>();

    /** @param parent the context whose variables this one takes over, or null */
    public XPathContext(XPathContext parent, PathPointer contextPointer) throws InvalidOperationException {
        try {
            m_context = new JXPathContextReferenceImpl(null, contextPointer,
                    new JXPathNodeNodePointer(contextPointer, Locale.getDefault()));
        } catch (JXPathException e) {
            throw new WrappingJXPathException(e);
        }
        m_context.setLenient(true);
        m_context.setVariables(new BasicVariables());
        FunctionLibrary library = new FunctionLibrary();
        synchronized (s_functions) {
            for (Functions functions : s_functions.values()) library.addFunctions(functions);
        }
        m_context.setFunctions(library);
        if (parent != null) {
            for (Map.Entry<String, String> variable : parent.m_variables.entrySet()) {
                setVariable(variable.getKey(), variable.getValue());
            }
        }
    }

    /** Makes the functions callable under the namespace in all contexts made from now on. */
    public static void registerCoreFunctionClassApi(String namespace, Functions functions) {
        synchronized (s_functions) {
            s_functions.put(namespace, functions);
        }
    }

    /**
     * @return the value as the type: a String is the value of the first node (null for none), a
     *         number written as XPath 1.0 writes it, or the first element of an array; a Boolean
     *         follows the rules of XPath 1.0; other types are converted by JXPath
     */
    public Object getValue(String xpath, Class<?> requiredType) throws InvalidOperationException {
        try {
            if (requiredType == String.class) {
                Object value = m_context.getValue(xpath);
                return (value instanceof Number) ? InfoSetUtil.stringValue(value) : TypeUtils.convert(value, String.class);
            }
            if (requiredType == Boolean.class) return m_context.getValue("boolean(" + xpath + ")", Boolean.class);
            return m_context.getValue(xpath, requiredType);
        } catch (JXPathException e) {
            throw new WrappingJXPathException(e);
        }
    }

    /** @return the values of all results */
    @SuppressWarnings("unchecked")
    public Iterator<Object> iterate(String xpath) throws InvalidOperationException {
        try {
            return new ArrayList<Object>(toList(m_context.iterate(xpath))).iterator();
        } catch (JXPathException e) {
            throw new WrappingJXPathException(e);
        }
    }

    /** @return the pointers of all nodes in the result */
    public List<PathPointer> getPointers(String xpath) throws InvalidOperationException {
        try {
            List<PathPointer> pointers = new ArrayList<PathPointer>();
            for (Object pointer : toList(m_context.iteratePointers(xpath))) {
                Object node = ((NodePointer) pointer).getNode();
                if (node instanceof PathPointer) pointers.add((PathPointer) node);
            }
            return pointers;
        } catch (JXPathException e) {
            throw new WrappingJXPathException(e);
        }
    }

    private static List<Object> toList(Iterator<?> iterator) {
        List<Object> list = new ArrayList<Object>();
        while (iterator.hasNext()) list.add(iterator.next());
        return list;
    }

    public void setVariable(String name, String value) throws InvalidOperationException {
        m_variables.put(name, value);
        m_context.getVariables().declareVariable(name, value);
    }

    public void removeVariable(String name) throws InvalidOperationException {
        m_variables.remove(name);
        m_context.getVariables().undeclareVariable(name);
    }

    /** @return the value, or null if the variable is not set */
    public String getVariableValue(String name) throws InvalidOperationException {
        return m_variables.get(name);
    }

    public boolean isVariable(String name) throws InvalidOperationException {
        return m_variables.containsKey(name);
    }
}
