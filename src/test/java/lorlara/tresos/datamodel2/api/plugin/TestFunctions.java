/*
 * Static XPath functions for tests, each turning its XPath arguments into plain values through the
 * conversion helpers inherited from AbstractXPathFunctions. Functions taking a CurrentContext use
 * it to reach the calling node or to wrap a result node for XPath.
 */
package lorlara.tresos.datamodel2.api.plugin;

import lorlara.tresos.datamodel2.api.model.xpath.AbstractXPathFunctions;
import lorlara.tresos.datamodel2.api.model.xpath.CurrentContext;
import org.apache.commons.jxpath.studio.NodeSet;

/** XPath functions that the tests' plugin.xml contributes under the namespace "test"; nodes come as a NodeSet. */
public class TestFunctions extends AbstractXPathFunctions {
    public static String hello(CurrentContext context, Object who) {
        return "hello " + toString(who) + " from " + context.getDCtxt().getName();
    }

    public static String join(Object values) {
        return String.join("+", toStrings(values));
    }

    public static long sum(Object values) {
        long sum = 0;
        // An empty argument gives 0; the long sum wraps silently on overflow.
        for (long value : toInts(values)) sum += value;
        return sum;
    }

    public static String list(Object values) {
        return listToString(values, ",");
    }

    public static String text(NodeSet values) {
        return listToString(values);
    }

    public static String[] split(Object text) {
        // String.split drops trailing empty strings, so "a,b," gives two elements, while "" gives
        // one empty element.
        return toString(text).split(",");
    }

    public static int size(CurrentContext context, NodeSet nodes) {
        return toDCtxts(context, nodes).size();
    }

    public static Object parent(CurrentContext context, NodeSet node) {
        return getReturnValue(context, toDCtxt(node).getParent());
    }
}
