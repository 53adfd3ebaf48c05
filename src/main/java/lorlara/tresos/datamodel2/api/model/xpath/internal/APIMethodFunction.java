/*
 * Runs one reflected static method as an XPath function, serialized on the LockObject class
 * monitor. Before the call it builds the argument array: when the first declared parameter is
 * exactly CurrentContext, a CurrentContext wrapping the expression context goes first, and each
 * XPath argument is converted to its declared parameter type with TypeUtils.convert. Any failure
 * is rethrown as a JXPathException; for an InvocationTargetException, the method's own exception
 * is used as the cause.
 */
package lorlara.tresos.datamodel2.api.model.xpath.internal;

import lorlara.tresos.datamodel2.api.model.xpath.CurrentContext;
import lorlara.tresos.datamodel2.utility.LockObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.jxpath.studio.ExpressionContext;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.functions.MethodFunction;
import org.apache.commons.jxpath.studio.util.TypeUtils;

/** 
 * Class to invoke a custom API xpath function. 
 */
public class APIMethodFunction extends MethodFunction
{

    public APIMethodFunction(Method method)
    {
        super(method);
        m_Method = method;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(ExpressionContext context, Object[] parameters) {
        // Every call from every instance locks the same class monitor, so function bodies never
        // overlap with each other or with other code synchronized on LockObject.class.
        synchronized(LockObject.class)
        {
            try {
                final CurrentContext currentContext = new CurrentContext(context);
                Object object = null;
                
                // The call target below is null, so only a static method can be invoked; any other
                // method yields null without being called.
                if (!Modifier.isStatic(m_Method.getModifiers())) {
                   return null;
                }
                
                if (parameters == null)
                {
                    parameters = EMPTY_ARRAY;
                }
                Object[] parms;
                final int offset;
                @SuppressWarnings("rawtypes")
                Class types[] = m_Method.getParameterTypes();
                // The first parameter gets the context when it is declared exactly as CurrentContext,
                // the same rule as the lookup in APIClassFunctions.
                if (types.length < 1) {
                   offset = 0;
                } else if (types[0] == CurrentContext.class) {
                   offset = 1;
                } else {
                   offset = 0;
                }
                // Example: for a method (CurrentContext, String) called with one XPath argument,
                // parms has length 2, with the context at index 0 and the converted argument at
                // index 1.
                parms = new Object[parameters.length + offset];
                if (offset == 1) {
                   parms[0] = currentContext;
                }
                for (int i = 0; i < parameters.length; i++) {      
                   Object v = parameters[i];
                   parms[i+offset] =  TypeUtils.convert(v, types[i+offset]);
                }
                return m_Method.invoke(object, parms);
            }
            catch (InvocationTargetException ex) {
                // The cause is preferred so the JXPathException carries the function's own
                // exception rather than the reflection wrapper.
                Throwable underlyingException = ex.getCause();
                if (null == underlyingException) {
                    throw new JXPathException("Cannot invoke " + m_Method, ex);
                } else {
                    throw new JXPathException("Cannot invoke " + m_Method, underlyingException);
                }
            }
            catch (Exception ex) {
                throw new JXPathException("Cannot invoke " + m_Method, ex);
            }
        }
    }
    
    private static final Object[] EMPTY_ARRAY = new Object[0];
    
    private Method m_Method;
}
