/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.generated.nls.DataModel2NLS (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.generated.nls;

import lorlara.tresos.lib2.nls.NLS;

/*
 * Supertype NLS ASSUMED by analogy with DataModel2APINLS (not required).
 */
public class DataModel2NLS extends NLS {
    public static String OPERATION_ADD_CHILD_EXECUTE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_ADD_CHILD_REDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_ADD_CHILD_UNDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_COPY_EXECUTE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_COPY_REDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_COPY_UNDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_DELETE_EXECUTE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_DELETE_REDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_DELETE_UNDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_ADD_CHILD() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_COPY() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_DELETE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_MOVE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_RENAME() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_SET_ATTRIBUTE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_LABEL_SET_VALUE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_MOVE_EXECUTE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_MOVE_REDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_MOVE_UNDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_RENAME_UNDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_SET_VALUE_EXECUTE() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_SET_VALUE_REDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_SET_VALUE_UNDO() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String OPERATION_COMPOSITE_EXECUTE(String label) { throw new UnsupportedOperationException("not implemented yet"); }
}
