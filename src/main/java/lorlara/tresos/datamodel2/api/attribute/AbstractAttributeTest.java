/*
 * Runs attribute tests in an evaluation context whose options follow the configuration class of
 * the node under test. The final test method starts from default options and adds
 * configuration-class options only when the node's data model has a configuration time and the
 * node is a data node. It then wraps the node and options in a context and hands it to the
 * subclass's doTest. The overridden getters delegate unchanged to the inherited ones.
 */
package lorlara.tresos.datamodel2.api.attribute;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.Opt;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.asc.attribute.ConfigTime;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.attribute.AbstractAttributeExpr;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Base class for attribute test expressions, registered via
 * {@link AttributeTestRegistry#registerAttributeTest(String, AbstractAttributeTest)}.
 */
public abstract class AbstractAttributeTest extends AbstractAttributeExpr {
  /**
   * @return checks whether this test has been defined via an extension point
   */
  public boolean isDefinedViaExtensionPoint() {
    return getConfigElement() != null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IConfigurationElement getConfigElement() {
    return super.getConfigElement();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getContributor() {
    return super.getContributor();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getParameterNames() {
    return super.getParameterNames();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getParameterValue(final String name) {
    return super.getParameterValue(name);
  }

  public final String[] test(final String expressionName, final INode variabilityContext, final String[] param) {
    // check ValueRealization in which we have been called
    int options = Opt.DEF_OPT;
    final DataModel dm = variabilityContext.getDataModel();
    // A node without a data model, or a model with no configuration time, keeps the default
    // options.
    if ((dm != null) && (ConfigTime.get(dm) != null)) {
      if (variabilityContext instanceof IDataNode) {
        final ImplConfigClassAttribute.ConfigClass curCC = ImplConfigClassAttribute.getConfigClass(
            (IDataNode) variabilityContext, ImplConfigClassAttribute.ConfigClass.TYPE.VALUE);
        // OR merges the configuration-class bits into the default options instead of replacing
        // them.
        options |= ContextHelper.getConfigClassOptionsForContext(curCC);
      }
    }
    final DCtxt ctx = new DCtxt(variabilityContext, options);
    return doTest(expressionName, ctx, param);
  }

  /**
   * Receives the context already carrying the combined options, and test returns its result
   * unchanged.
   */
  public abstract String[] doTest(String expressionName, DCtxt ctx, String[] param);

}
