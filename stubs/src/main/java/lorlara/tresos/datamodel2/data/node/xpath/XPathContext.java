/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.XPathContext (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.PathPointer;
import java.util.Iterator;
import java.util.List;

public class XPathContext {
    public XPathContext(XPathContext parent, PathPointer contextPointer) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    /*
     * Parameter type: anything APIClassFunctions converts to (CachedClassFunctions, or studio.Functions if CachedClassFunctions implements it).
     */
    public static void registerCoreFunctionClassApi(String namespace, CachedClassFunctions functions) { throw new UnsupportedOperationException("not implemented yet"); }
    public Object getValue(String xpath, Class<?> requiredType) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public Iterator<Object> iterate(String xpath) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public List<PathPointer> getPointers(String xpath) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public void setVariable(String name, String value) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public void removeVariable(String name) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public String getVariableValue(String name) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean isVariable(String name) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
