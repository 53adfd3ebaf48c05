/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.xpath.CacheableXPathFunction
 * (the studio itself is not part of this repository): marks function classes whose results depend
 * on nothing but their arguments and the model.
 */
package lorlara.tresos.datamodel2.data.node.xpath;

public interface CacheableXPathFunction {
}
