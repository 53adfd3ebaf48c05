/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.generated.nls.DataModel2NLS (the studio
 * itself is not part of this repository): the labels of the core's node operations.
 */
package lorlara.tresos.datamodel2.generated.nls;

import lorlara.tresos.lib2.nls.NLS;

/**
 * Each method returns a fixed English label for a node operation, and OPERATION_COMPOSITE_EXECUTE
 * returns the given label unchanged; this stub looks no text up from resources.
 */
public class DataModel2NLS extends NLS {
    public static String OPERATION_ADD_CHILD_EXECUTE() { return "Add child"; }
    public static String OPERATION_ADD_CHILD_REDO() { return "Redo add child"; }
    public static String OPERATION_ADD_CHILD_UNDO() { return "Undo add child"; }
    public static String OPERATION_COPY_EXECUTE() { return "Copy"; }
    public static String OPERATION_COPY_REDO() { return "Redo copy"; }
    public static String OPERATION_COPY_UNDO() { return "Undo copy"; }
    public static String OPERATION_DELETE_EXECUTE() { return "Delete"; }
    public static String OPERATION_DELETE_REDO() { return "Redo delete"; }
    public static String OPERATION_DELETE_UNDO() { return "Undo delete"; }
    public static String OPERATION_LABEL_ADD_CHILD() { return "Add child"; }
    public static String OPERATION_LABEL_COPY() { return "Copy"; }
    public static String OPERATION_LABEL_DELETE() { return "Delete"; }
    public static String OPERATION_LABEL_MOVE() { return "Move"; }
    public static String OPERATION_LABEL_RENAME() { return "Rename"; }
    public static String OPERATION_LABEL_SET_ATTRIBUTE() { return "Set attribute"; }
    public static String OPERATION_LABEL_SET_VALUE() { return "Set value"; }
    public static String OPERATION_MOVE_EXECUTE() { return "Move"; }
    public static String OPERATION_MOVE_REDO() { return "Redo move"; }
    public static String OPERATION_MOVE_UNDO() { return "Undo move"; }
    public static String OPERATION_RENAME_UNDO() { return "Undo rename"; }
    public static String OPERATION_SET_VALUE_EXECUTE() { return "Set value"; }
    public static String OPERATION_SET_VALUE_REDO() { return "Redo set value"; }
    public static String OPERATION_SET_VALUE_UNDO() { return "Undo set value"; }
    public static String OPERATION_COMPOSITE_EXECUTE(String label) { return label; }
}
