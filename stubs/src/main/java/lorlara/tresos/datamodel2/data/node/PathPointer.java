/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.PathPointer (the studio itself
 * is not part of this repository): a pointer to a node for one path type. Paths are written
 * "<Type>:<path>"; the registered types are "XPath" (the default) and "ASPath".
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.Arrays;
import java.util.List;

public abstract class PathPointer {
    private static final List<String> s_types = Arrays.asList("XPath", "ASPath");

    /** @return the registered type that prefixes the path, or null if it has none */
    public static String getType(String path) {
        if (path == null) return null;
        int colon = path.indexOf(':');
        if (colon <= 0) return null;
        String type = path.substring(0, colon);
        return isRegisteredPointerType(type) ? type : null;
    }

    /** @return the path without the prefix of a registered type */
    public static String getWithoutType(String path) {
        String type = getType(path);
        return (type != null) ? path.substring(type.length() + 1) : path;
    }

    public static boolean isRegisteredPointerType(String type) {
        return s_types.contains(type);
    }

    public Object getNode() { throw new UnsupportedOperationException("not implemented yet"); }
    public INode getNodeAsINode() { throw new UnsupportedOperationException("not implemented yet"); }
    public int getNodeFlags() { throw new UnsupportedOperationException("not implemented yet"); }
    public String getPath() throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public Object getPointer(String path) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
