/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.attribute.AbstractAttributeExpr (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.attribute;

import org.eclipse.core.runtime.IConfigurationElement;

/*
 * REQUIRED: the four instance methods are concrete (AbstractAttributeTest calls super.x()) and at most public. Probably extends lib2.api.util.AbstractExecutableExtension.
 */
public abstract class AbstractAttributeExpr {
    public static void setExpression(String name, AbstractAttributeExpr expression) { throw new UnsupportedOperationException("not implemented yet"); }
    protected IConfigurationElement getConfigElement() { throw new UnsupportedOperationException("not implemented yet"); }
    protected String getContributor() { throw new UnsupportedOperationException("not implemented yet"); }
    protected String[] getParameterNames() { throw new UnsupportedOperationException("not implemented yet"); }
    protected String getParameterValue(String name) { throw new UnsupportedOperationException("not implemented yet"); }
}
