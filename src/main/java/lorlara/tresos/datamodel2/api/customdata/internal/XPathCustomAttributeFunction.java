package lorlara.tresos.datamodel2.api.customdata.internal;

import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.datamodel2.asc.attribute.CustomDataAttribute;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.xpath.CacheableXPathFunction;
import lorlara.tresos.datamodel2.data.node.xpath.XPathFunctionHelpers;
import lorlara.tresos.lib2.util.InvalidOperationException;

import org.apache.commons.jxpath.studio.ri.EvalContext;

/**
 * The class XPathCustomAttributeFunction implements XPath functions for
 * reading the values of registered custom attributes.
 */
public class XPathCustomAttributeFunction extends XPathFunctionHelpers implements CacheableXPathFunction {

  /**
   * Reads the custom attribute values of the context node.
   *
   * @param evalCtxt
   *          the context from which this query has been started
   * @param attributeId
   *          the String identifier of the custom attribute
   * @return the values of the custom attribute
   * @throws InvalidOperationException
   *           in case the given attributeId is not a registered custom attribute
   */
  public static String[] getValues(final EvalContext evalCtxt, final Object attributeId) throws InvalidOperationException {
    final INode node = getContextNode(evalCtxt);

    // Only the first element of the attributeId argument is used, as a string.
    return getValues(node, stringifyFirstElement(attributeId));
  }

  /**
   * @param evalCtxt
   *          the context from which this query has been started
   * @param context
   *          a node
   * @param attributeId
   *          the String identifier of the custom attribute
   * @return the values of the custom attribute, or null if the given node is invalid
   * @throws InvalidOperationException
   *           in case the given attributeId is not a registered custom attribute
   */
  public static String[] getValues(final EvalContext evalCtxt, final Object context, final Object attributeId)
    throws InvalidOperationException {
    final INode node = toINode(evalCtxt, context);
    // An invalid node gives null instead of an exception. An unregistered id still throws below.
    if (node == null) {
      // invalid nodeOpt or invalid context
      return null;
    }
    return getValues(node, stringifyFirstElement(attributeId));
  }

  private static String[] getValues(final INode node, final String attributeId) throws InvalidOperationException {
    // Ids rejected while loading (bad name, duplicate, inherited with multiple values) count as
    // unregistered here and throw.
    final CustomAttributeRegistration registration = CustomAttributeRegistry.getRegistration(attributeId);
    if (registration == null) {
      // attributes only allowed if declared in plugin registry
      throw new InvalidOperationException(DataModel2APIOperationStatus.NON_REGISTERED_CUSTOM_ATTRIBUTE(attributeId));
    }
    // The registration's inherited flag is passed on, so the lookup follows what the extension
    // declared.
    return CustomDataAttribute.getValuesForCustomAttribute(node, attributeId, registration.isInherited());
  }
}
