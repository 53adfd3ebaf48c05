package lorlara.tresos.datamodel2.api.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.api.options.Options;
import lorlara.tresos.lib2.util.OperationStatus;
import org.junit.jupiter.api.Test;

class MoveOperationTest {

    @Test
    void aNodeThatLeftItsListIsNotMoved() {
        DCtxt list = DCtxt.create().ctr.nsAddCtrLst("List");
        list.ctr.nsAddCtr(null, "A");
        list.ctr.nsAddCtr(null, "B");
        INode a = ContextHelper.getNode(list.get(1));
        MoveOperation move = new MoveOperation(new ContextHelper(list, a), a, 1);
        a.getParent().removeChild(a, OperationStatus.getOkStatus());
        Options.setThrowExceptions(true);
        try {
            CtxtException e = assertThrows(CtxtException.class, () -> move.execute());
            assertEquals(1, e.getMessage().split("\n").length, e.getMessage());
        } finally {
            Options.setThrowExceptions(false);
        }
        assertEquals(List.of("B"), list.ctr.getNames());
    }
}
