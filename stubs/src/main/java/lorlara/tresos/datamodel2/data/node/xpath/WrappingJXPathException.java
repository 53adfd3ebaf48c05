/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.xpath.WrappingJXPathException
 * (the studio itself is not part of this repository): a JXPath failure as the core's checked
 * exception.
 */
package lorlara.tresos.datamodel2.data.node.xpath;

import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import org.apache.commons.jxpath.studio.JXPathException;

public class WrappingJXPathException extends InvalidOperationException {
    private static final long serialVersionUID = 1L;

    public WrappingJXPathException(JXPathException cause) {
        super(OperationStatus.getErrorStatus("XPath error: " + cause.getMessage()), cause);
    }
}
