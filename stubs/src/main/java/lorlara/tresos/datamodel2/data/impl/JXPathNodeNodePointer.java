/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.impl.JXPathNodeNodePointer (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.impl;

import lorlara.tresos.datamodel2.data.node.PathPointer;
import java.util.Locale;

/*
 * Probably extends org.apache.commons.jxpath.studio.ri.model.NodePointer (name; instanceof against Pointer) - not required.
 */
public class JXPathNodeNodePointer {
    public JXPathNodeNodePointer(PathPointer pathPointer, Locale locale) { throw new UnsupportedOperationException("not implemented yet"); }
    public PathPointer getPathPointer() { throw new UnsupportedOperationException("not implemented yet"); }
}
