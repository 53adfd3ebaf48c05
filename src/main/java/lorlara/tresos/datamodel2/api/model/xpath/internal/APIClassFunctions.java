package lorlara.tresos.datamodel2.api.model.xpath.internal;

import lorlara.tresos.datamodel2.api.model.xpath.CurrentContext;
import lorlara.tresos.datamodel2.data.node.xpath.CachedClassFunctions;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.jxpath.studio.Function;

/**
 * Handle to alter a singular Function class, which 
 * is associated with a namespace. 
 */
@SuppressWarnings("boxing")
public class APIClassFunctions extends CachedClassFunctions {

    /**
     * Class and namespace are kept here because getFunction reads them directly.
     */
    public APIClassFunctions(Class<?> functionClass, String namespace) {
        super(functionClass,namespace);
        m_namespace = namespace;
        m_functionClass = functionClass;
    }
    
    /**  
     * Implements the same behaviour as the {@link CachedClassFunctions} with the 
     * exception that the first parameter of a method will be ignored when matching
     * the passed parameters against the method parameters, if it is a 
     * {@link CurrentContext} instance. Only for this case, the first parameter can 
     * be left out, otherwise the parameter count must match a method exactly.
     *
     * @param nameSpace the namespace to use
     * @param name the name of the function
     * @param requestedParameters the parameters, which can be null
     * 
     * @return an implementation of MethodFunction, or null if no method matches
     */
    public Function getFunction(String nameSpace,
            String name,
            final Object[] requestedParameters) {

        // A request for any other namespace gets null, so another function class can answer it.
        if (!nameSpace.equals(m_namespace))
        {
           return null;
        }
        final Object[] requestedParams;
        if (requestedParameters == null)
        {
           requestedParams = EMPTY_ARRAY;
        }
        else
        {
           requestedParams = requestedParameters;
        }
        Method bestMethod = null;
        float oldMatches = -1;

        // getDeclaredMethods returns only methods declared on this class, so inherited static
        // methods are never candidates. Their order is unspecified, which decides ties below.
        Method[] methods = m_functionClass.getDeclaredMethods();
        methodloop:
        for (Method method : methods) {
           if (Modifier.isPublic(method.getModifiers())
                   && Modifier.isStatic(method.getModifiers())
                   && method.getName().equals(name)) {

              Class<?>types[] = method.getParameterTypes();
              // A method with no parameters is taken at once, but only when no arguments were
              // requested.
              if (types == null || types.length == 0) {
                 if (requestedParams.length == 0) {
                    bestMethod = method;
                    break;
                 }
              } else {
                 int offset;
                 // Only a first parameter declared exactly as CurrentContext is skipped. That
                 // parameter is filled in at invoke time, not by the caller.
                 if (types[0] == CurrentContext.class) {
                    offset = 1;
                 } else {
                    offset = 0;
                 }
                 // The argument count must equal the declared count minus the skipped context
                 // parameter.
                 if (requestedParams.length != types.length
                         - offset) {
                    continue;
                 }
                 float matches = 0;
                 for (int i = 0; i < requestedParams.length; i++) {
                    // A null argument (a function that returned null) fits any parameter, without score.
                    if (requestedParams[i] == null) {
                       continue;
                    }
                    Class<? extends Object>parm = requestedParams[i].getClass();
                    Class<? extends Object>cls = types[i + offset];
                    if (parm.equals(cls)) {
                       matches++;
                       continue;
                    }
                    // One argument that is not assignable rules out the whole method.
                    if (!cls.isAssignableFrom(parm)) {
                       continue methodloop;
                    }
                    if (cls.isInterface()) {
                       // Give the same rating as an exact match. Interfaces
                       // cannot be ranked
                       matches++;
                       continue;
                    }

                    // Each superclass step adds 2, so a direct subclass scores 1/2 and a
                    // grandchild 1/4. This loop ends because cls is a non-interface superclass of
                    // parm.
                    int hierarchyDistance = 0;
                    Class<? extends Object>superCls = parm;
                    while (!superCls.equals(cls)) {
                       superCls = superCls.getSuperclass();
                       hierarchyDistance += 2;
                    }
                    matches += 1.0f / hierarchyDistance;
                 }

                 // Every argument scored 1 (exact or interface), so no later method can do better.
                 if (matches == requestedParams.length) {
                    bestMethod = method;
                    break;
                 }

                 // The first assignable candidate is kept even with a low score. A later one
                 // replaces it only with a strictly higher score, so ties keep the earlier method.
                 if (bestMethod == null) {
                    bestMethod = method;
                    oldMatches = matches;
                 } else if (oldMatches < matches) {
                    bestMethod = method;
                    oldMatches = matches;
                 }
              }
           }
        }

        if (bestMethod == null) {
           return null;
        }

        return new APIMethodFunction(bestMethod);
    }

    private static final Object[] EMPTY_ARRAY = new Object[0];
    
    private Class<?> m_functionClass;
    private String m_namespace;
}
