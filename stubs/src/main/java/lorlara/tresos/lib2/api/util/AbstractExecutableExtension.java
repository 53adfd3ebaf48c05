/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.util.AbstractExecutableExtension (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.api.util;

/*
 * REQUIRED: accessible no-arg constructor (DefaultHandler). Probably implements org.eclipse.core.runtime.IExecutableExtension
 * (handler <parameter> values reach getParameterValue) and is also the base of data.attribute.AbstractAttributeExpr (same four methods).
 */
public abstract class AbstractExecutableExtension {
    protected String getParameterValue(String name) { throw new UnsupportedOperationException("not implemented yet"); }
}
