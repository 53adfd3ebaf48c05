/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.WrappingJXPathException (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.lib2.util.InvalidOperationException;
import org.apache.commons.jxpath.studio.JXPathException;

/*
 * Thrown where only InvalidOperationException is declared: InvalidOperationException subclass (skeleton) or unchecked.
 */
public class WrappingJXPathException extends InvalidOperationException {
    public WrappingJXPathException(JXPathException cause) { super(null, cause); }
}
