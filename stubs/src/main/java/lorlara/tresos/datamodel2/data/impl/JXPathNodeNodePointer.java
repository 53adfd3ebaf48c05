/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.impl.JXPathNodeNodePointer (the
 * studio itself is not part of this repository): the JXPath node pointer over a PathPointer, so that
 * JXPath walks the node tree. A node's XPath name is its name; its value is its value as text. The
 * JXPath "node" of the pointer is the PathPointer itself. Children are the node's children that the
 * PathPointer lets paths see. Factory makes these pointers for PathPointer objects.
 */
package lorlara.tresos.datamodel2.data.impl;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.xpath.XPathPointer;
import lorlara.tresos.lib2.util.InvalidOperationException;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.ri.QName;
import org.apache.commons.jxpath.studio.ri.compiler.NodeTest;
import org.apache.commons.jxpath.studio.ri.model.NodeIterator;
import org.apache.commons.jxpath.studio.ri.model.NodePointer;
import org.apache.commons.jxpath.studio.ri.model.NodePointerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class JXPathNodeNodePointer extends NodePointer {
    private static final long serialVersionUID = 1L;

    private final PathPointer m_pointer;

    /** A pointer with the chain of its ancestors up to the PathPointer's root. */
    public JXPathNodeNodePointer(PathPointer pathPointer, Locale locale) {
        super(getParentPointer(pathPointer, locale), locale);
        m_pointer = pathPointer;
    }

    private JXPathNodeNodePointer(NodePointer parent, PathPointer pathPointer) {
        super(parent);
        m_pointer = pathPointer;
    }

    private static NodePointer getParentPointer(PathPointer pointer, Locale locale) {
        INode node = pointer.getNodeAsINode();
        if (node == pointer.getRoot() || node.getParent() == null) return null;
        return new JXPathNodeNodePointer(pointer(pointer, node.getParent()), locale);
    }

    /** @return an XPath pointer on the node with the root and flags of the given pointer */
    private static PathPointer pointer(PathPointer like, INode node) {
        return new XPathPointer(like.getRoot(), node, like.getFlags(), null);
    }

    public PathPointer getPathPointer() {
        return m_pointer;
    }

    private INode getINode() {
        return m_pointer.getNodeAsINode();
    }

    private List<INode> getChildNodes() {
        try {
            return m_pointer.getChilds(getINode());
        } catch (InvalidOperationException e) {
            throw new JXPathException(e.getMessage(), e);
        }
    }

    @Override
    public QName getName() {
        return new QName(null, getINode().getName());
    }

    @Override
    public Object getValue() {
        try {
            return getINode().getValue(m_pointer.getNodeFlags());
        } catch (InvalidOperationException e) {
            throw new JXPathException(e.getMessage(), e);
        }
    }

    @Override
    public Object getBaseValue() {
        return m_pointer;
    }

    @Override
    public Object getImmediateNode() {
        return m_pointer;
    }

    @Override
    public boolean isLeaf() {
        return getChildNodes().isEmpty();
    }

    @Override
    public boolean isCollection() {
        return false;
    }

    @Override
    public int getLength() {
        return 1;
    }

    @Override
    public boolean isActual() {
        return true;
    }

    @Override
    public void setValue(Object value) {
        throw new UnsupportedOperationException("The model is changed through its nodes, not through XPath");
    }

    @Override
    public int compareChildNodePointers(NodePointer pointer1, NodePointer pointer2) {
        List<INode> children = getINode().getChilds();
        return Integer.compare(children.indexOf(((JXPathNodeNodePointer) pointer1).getINode()),
                children.indexOf(((JXPathNodeNodePointer) pointer2).getINode()));
    }

    /** Iterates the children that pass the test, after startWith if given, backwards if reverse. */
    @Override
    public NodeIterator childIterator(NodeTest test, boolean reverse, NodePointer startWith) {
        List<INode> children = getChildNodes();
        if (reverse) Collections.reverse(children);
        if (startWith != null) {
            int start = children.indexOf(((JXPathNodeNodePointer) startWith).getINode());
            children = children.subList(start + 1, children.size());
        }
        final List<NodePointer> matches = new ArrayList<NodePointer>();
        for (INode child : children) {
            NodePointer pointer = new JXPathNodeNodePointer(this, pointer(m_pointer, child));
            if (pointer.testNode(test)) matches.add(pointer);
        }
        return new ListIterator(matches);
    }

    /** Nodes have no XPath attributes. */
    @Override
    public NodeIterator attributeIterator(QName qname) {
        return new ListIterator(Collections.<NodePointer>emptyList());
    }

    @Override
    public String asPath() {
        try {
            return PathPointer.getWithoutType(m_pointer.getPath());
        } catch (InvalidOperationException e) {
            throw new JXPathException(e.getMessage(), e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JXPathNodeNodePointer && ((JXPathNodeNodePointer) other).getINode() == getINode();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getINode());
    }

    /** A JXPath iterator over a list of pointers; positions start at 1. */
    private static class ListIterator implements NodeIterator {
        private final List<NodePointer> m_pointers;
        private int m_position = 0;

        ListIterator(List<NodePointer> pointers) {
            m_pointers = pointers;
        }

        public int getPosition() {
            return m_position;
        }

        public boolean setPosition(int position) {
            m_position = position;
            return position >= 1 && position <= m_pointers.size();
        }

        public NodePointer getNodePointer() {
            if (m_position == 0) setPosition(1);
            return (m_position >= 1 && m_position <= m_pointers.size()) ? m_pointers.get(m_position - 1) : null;
        }
    }

    /** Makes the JXPath pointers of PathPointer objects. */
    public static class Factory implements NodePointerFactory {
        public int getOrder() {
            return 1;
        }

        public NodePointer createNodePointer(QName name, Object bean, Locale locale) {
            return (bean instanceof PathPointer) ? new JXPathNodeNodePointer((PathPointer) bean, locale) : null;
        }

        public NodePointer createNodePointer(NodePointer parent, QName name, Object bean) {
            return (bean instanceof PathPointer) ? new JXPathNodeNodePointer(parent, (PathPointer) bean) : null;
        }
    }
}
