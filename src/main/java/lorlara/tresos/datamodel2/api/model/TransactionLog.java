/*
 * Records a single change to the data model as a pair: the DCtxt that changed and the kind of
 * change from TYPE. An instance is built either directly, with both parts checked for null, or by
 * converting a log from the lower-level operations package, which wraps its changed node and maps
 * its change type by name. Both fields are final, so instances are immutable.
 */
package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.data.node.INode;

import org.eclipse.core.runtime.Assert;

public class TransactionLog {
    
    private final DCtxt m_changedDCtxt;
    private final TYPE m_type;
    
    public static enum TYPE {
        ADD_CHILD, REMOVE_CHILD, MOVE_CHILD, RENAME, CHANGE_VALUE, SET_ATTRIBUTE, SET_TO_DEFAULT, COMPOSITE, MOVED, DELETE, CREATE
    }
    
    public TransactionLog(final DCtxt changedDCtxt, final TYPE type) {
        // The Eclipse Assert throws an AssertionFailedException on null, so a log never holds a
        // null context or type.
        Assert.isNotNull( changedDCtxt, "changedDCtxt null" );
        Assert.isNotNull( type, "type null" );
        m_changedDCtxt = changedDCtxt;
        m_type = type;
    }
    
    @Deprecated
    public TransactionLog(final lorlara.tresos.datamodel2.data.operations.TransactionLog log) {
        // Each conversion wraps the operations log's node in a new DCtxt, so equality of two
        // converted logs rests on DCtxt.equals rather than on identity.
        m_changedDCtxt = new DCtxt( log.getChangedNode() );
        // Constants are mapped by matching name, the auto changes to SET_ATTRIBUTE and CHANGE_VALUE.
        // Any unmatched constant throws, so TYPE.COMPOSITE is never produced here.
        switch (log.getChangeType()) {
            case ADD_CHILD:
                m_type = TYPE.ADD_CHILD;
                break;
            case REMOVE_CHILD:
                m_type = TYPE.REMOVE_CHILD;
                break;
            case MOVE_CHILD:
                m_type = TYPE.MOVE_CHILD;
                break;
            case CHANGE_VALUE:
                m_type = TYPE.CHANGE_VALUE;
                break;
            case SET_TO_DEFAULT:
                m_type = TYPE.SET_TO_DEFAULT;
                break;
            case SET_ATTRIBUTE:
                m_type = TYPE.SET_ATTRIBUTE;
                break;
            case RENAME:
                m_type = TYPE.RENAME;
                break;
            case DELETE:
                m_type = TYPE.DELETE;
                break;
            case CREATE:
                m_type = TYPE.CREATE;
                break;
            case MOVED:
                m_type = TYPE.MOVED;
                break;
            case SET_AUTO:
                // Setting a node to auto sets its AUTO attribute.
                m_type = TYPE.SET_ATTRIBUTE;
                break;
            case SET_AUTO_VALUE:
                m_type = TYPE.CHANGE_VALUE;
                break;
            // Any change type without a case above ends construction here with an
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException( "Unhandled type: " + log.getChangeType() );
        }
    }
    
    public DCtxt getChangedDCtxt() {
        return m_changedDCtxt;
    }
    
    public TYPE getChangeType() {
        return m_type;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TransactionLog)) {
            return false;
        }
        final TransactionLog other = (TransactionLog) obj;
        // Both the context and the kind must match. The kinds are compared with == because enum
        // constants are singletons.
        return (this.m_changedDCtxt.equals( other.m_changedDCtxt )) && (this.m_type == other.m_type);
    }
    
    @Override
    public int hashCode() {
        // The hash is the sum of the wrapped node's hash and the kind's hash. For example, 10 and
        // 5 give 15, and int overflow wraps silently.
        int code = 0;
        final INode node = ContextHelper.getNode( m_changedDCtxt );
        code += node.hashCode();
        code += m_type.hashCode();
        return code;
    }
    
    @Override
    public String toString() {
        // Builds text such as "RENAME: " followed by the context's own string.
        String ret = "";
        ret += this.m_type.toString() + ": ";
        ret += this.m_changedDCtxt.toString();
        return ret;
    }
}
