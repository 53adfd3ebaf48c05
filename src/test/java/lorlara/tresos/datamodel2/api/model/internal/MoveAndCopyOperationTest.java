/*
 * Drives the move and copy operation classes directly, without the views, on a container list
 * holding A and B. One test removes the node after its move operation is built and expects execute
 * to fail with a one-line message. The other runs a copy through execute, undo and redo, checking
 * the list after each step.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.api.options.Options;
import lorlara.tresos.lib2.util.OperationStatus;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MoveAndCopyOperationTest {
    private DCtxt list;

    @BeforeEach
    void build() {
        list = DCtxt.create().ctr.nsAddCtrLst("List");
        list.ctr.nsAddCtr(null, "A");
        list.ctr.nsAddCtr(null, "B");
    }

    @Test
    void aNodeThatLeftItsListIsNotMoved() {
        INode a = ContextHelper.getNode(list.get(1));
        // The move is built while A is still in the list, and A is removed afterwards.
        MoveOperation move = new MoveOperation(new ContextHelper(list, a), a, 1);
        a.getParent().removeChild(a, OperationStatus.getOkStatus());
        Options.setThrowExceptions(true);
        try {
            CtxtException e = assertThrows(CtxtException.class, () -> move.execute());
            // The failure message is a single line.
            assertEquals(1, e.getMessage().split("\n").length, e.getMessage());
        } finally {
            // Throw mode is static, so it is reset even if the assertion fails.
            Options.setThrowExceptions(false);
        }
        assertEquals(List.of("B"), list.ctr.getNames());
    }

    @Test
    void aCopyIsRedoneAtItsIndex() {
        INode b = ContextHelper.getNode(list.get(2));
        // Index 0 puts the copy C before A.
        CopyOperation copy = new CopyOperation(new ContextHelper(list, b), b, "C", 0);
        OperationStatus status = OperationStatus.getOkStatus();
        copy.doExecute(null, status);
        assertEquals(List.of("C", "A", "B"), list.ctr.getNames());
        copy.doUndo(null, status);
        assertEquals(List.of("A", "B"), list.ctr.getNames());
        // Redo puts C back at index 0, where the first execute placed it.
        copy.doRedo(null, status);
        assertTrue(status.isOk());
        assertEquals(List.of("C", "A", "B"), list.ctr.getNames());
    }
}
