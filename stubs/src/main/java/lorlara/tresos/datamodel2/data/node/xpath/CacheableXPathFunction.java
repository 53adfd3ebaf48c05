/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.xpath.CacheableXPathFunction (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.xpath;

public interface CacheableXPathFunction {
}
