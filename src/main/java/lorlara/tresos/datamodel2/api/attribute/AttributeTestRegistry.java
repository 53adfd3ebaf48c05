package lorlara.tresos.datamodel2.api.attribute;

import lorlara.tresos.datamodel2.data.attribute.AbstractAttributeExpr;

/**
 * Registry class for AttributeTest test expressions
 * Register your implementation of {@link AbstractAttributeTest} to be callable via
 *   attributes[name]
 * in API queries.
 */
public class AttributeTestRegistry {
  /**
   * Registers the given test name for evaluation with the given expression implementation.
   * In XPath expressions the test can be used via
   *   attributes[name]
   */
  public static void registerAttributeTest(final String name, final AbstractAttributeTest test) {
    // The test goes into the shared expression table under this name, which is how
    // attributes[name] finds it.
    AbstractAttributeExpr.setExpression(name, test);
  }

}
