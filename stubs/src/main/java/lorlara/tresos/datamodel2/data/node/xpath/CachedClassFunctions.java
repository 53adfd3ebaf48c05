/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.CachedClassFunctions (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import org.apache.commons.jxpath.studio.ClassFunctions;

/*
 * Supertype org.apache.commons.jxpath.studio.ClassFunctions ASSUMED (APIClassFunctions.getFunction matches its signature); required only: ctor (Class<?>, String).
 */
public class CachedClassFunctions extends ClassFunctions {
    public CachedClassFunctions(Class<?> functionClass, String namespace) { super(functionClass, namespace); }
}
