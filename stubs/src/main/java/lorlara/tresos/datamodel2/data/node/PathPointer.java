/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.PathPointer (the studio itself
 * is not part of this repository): a pointer to a node for one path type, relative to a root.
 * Paths are written "<Type>:<path>"; the registered types are "XPath" (the default) and "ASPath".
 * The low bits of the flags are node flags; 0x01000000 marks a pointer that the API made.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.Arrays;
import java.util.List;

public abstract class PathPointer {
    private static final List<String> s_types = Arrays.asList("XPath", "ASPath");
    private static final int POINTER_FLAGS = 0xFF000000;

    private final String m_type;
    private final INode m_root;
    private final INode m_node;
    private final int m_flags;

    /** @param root the node that paths start from; null for the top of the node's tree */
    protected PathPointer(String type, INode root, INode node, int flags) {
        INode top = node;
        while (root == null && top.getParent() != null) top = top.getParent();
        m_type = type;
        m_root = (root != null) ? root : top;
        m_node = node;
        m_flags = flags;
    }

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

    public Object getNode() {
        return m_node;
    }

    public INode getNodeAsINode() {
        return m_node;
    }

    public INode getRoot() {
        return m_root;
    }

    /** @return the node flags, without the pointer's own bits */
    public int getNodeFlags() {
        return m_flags & ~POINTER_FLAGS;
    }

    public int getFlags() {
        return m_flags;
    }

    /** @return the node's path, "<Type>:<path>" */
    public String getPath() throws InvalidOperationException {
        return m_type + ":" + getPathWithoutType();
    }

    protected abstract String getPathWithoutType() throws InvalidOperationException;

    /**
     * @return the children of the node that paths see: those the node flags let through, and only
     *         the data nodes among them where the node has any (definitions beside data are reached
     *         through the schema)
     */
    public List<INode> getChilds(INode node) throws InvalidOperationException {
        List<INode> children = node.getChilds(getNodeFlags());
        for (INode child : node.getChilds()) {
            if (!(child instanceof ISchemaNode)) {
                children.removeIf(sibling -> sibling instanceof ISchemaNode);
                break;
            }
        }
        return children;
    }

    /** @return the pointer to the first node that the path (without type) leads to from this node, or null */
    public Object getPointer(String path) throws InvalidOperationException {
        List<PathPointer> pointers = getPointers(path);
        return pointers.isEmpty() ? null : pointers.get(0);
    }

    /** @return the pointers to all nodes that the path (without type) leads to from this node */
    public abstract List<PathPointer> getPointers(String path) throws InvalidOperationException;
}
