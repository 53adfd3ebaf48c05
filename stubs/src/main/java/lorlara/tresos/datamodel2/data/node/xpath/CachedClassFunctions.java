/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.CachedClassFunctions
 * (the studio itself is not part of this repository): the public static methods of a class as the
 * XPath functions of a namespace. A method whose first parameter is an ExpressionContext (such as
 * an EvalContext) gets the context of the call; an argument for a parameter declared Object is
 * passed as it is (a node set stays a node set), others are converted. The function of each method
 * is made once.
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import org.apache.commons.jxpath.studio.ClassFunctions;
import org.apache.commons.jxpath.studio.ExpressionContext;
import org.apache.commons.jxpath.studio.Function;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.util.MethodLookupUtils;
import org.apache.commons.jxpath.studio.util.TypeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class CachedClassFunctions extends ClassFunctions {
    private final Class<?> m_functionClass;
    private final String m_namespace;
    private final Map<Method, Function> m_functions = new ConcurrentHashMap<Method, Function>();

    public CachedClassFunctions(Class<?> functionClass, String namespace) {
        super(functionClass, namespace);
        m_functionClass = functionClass;
        m_namespace = namespace;
    }

    @Override
    public Function getFunction(String namespace, String name, Object[] parameters) {
        if (!Objects.equals(namespace, m_namespace)) return null;
        Method method = MethodLookupUtils.lookupStaticMethod(m_functionClass, name, (parameters != null) ? parameters : new Object[0]);
        return (method != null) ? m_functions.computeIfAbsent(method, StaticMethodFunction::new) : null;
    }

    private static class StaticMethodFunction implements Function {
        private final Method m_method;

        StaticMethodFunction(Method method) {
            m_method = method;
        }

        public Object invoke(ExpressionContext context, Object[] parameters) {
            Class<?>[] types = m_method.getParameterTypes();
            Object[] params = (parameters != null) ? parameters : new Object[0];
            int offset = (types.length > 0 && ExpressionContext.class.isAssignableFrom(types[0])) ? 1 : 0;
            Object[] args = new Object[params.length + offset];
            if (offset == 1) args[0] = context;
            for (int i = 0; i < params.length; i++) {
                args[i + offset] = (types[i + offset] == Object.class) ? params[i] : TypeUtils.convert(params[i], types[i + offset]);
            }
            try {
                return m_method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw new JXPathException("Cannot invoke " + m_method, e.getCause());
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new JXPathException("Cannot invoke " + m_method, e);
            }
        }
    }
}
