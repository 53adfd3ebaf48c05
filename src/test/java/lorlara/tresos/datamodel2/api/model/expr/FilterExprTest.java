/*
 * Checks how the expression classes select nodes and how the views read and write through them.
 * The model is Top with Items, which holds A (V=1) and B (V=2), and Refs, which holds two
 * references to B. getAll lists a node once even when it is reached twice, so the two references
 * yield B once. ref.getRefs instead gives one target per reference, so B appears twice there.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Filter expressions over a model built without a schema. */
class FilterExprTest {
    private DCtxt top;
    private DCtxt a;
    private DCtxt b;

    @BeforeEach
    void build() {
        top = DCtxt.create().ctr.nsAddCtr(null, "Top");
        DCtxt map = top.ctr.nsAddCtrLst("Items");
        a = map.ctr.nsAddCtr(null, "A");
        a.var.nsAddInt(null, "V", 1);
        b = map.ctr.nsAddCtr(null, "B");
        b.var.nsAddInt(null, "V", 2);
        DCtxt refs = top.ref.nsAddRefLst("Refs");
        refs.ref.nsAddRef(null, null, b);
        refs.ref.nsAddRef(null, null, b);
    }

    @Test
    void navigatingExpressions() {
        DCtxt items = top.get("Items");
        assertEquals(List.of(items, top.get("Refs")), top.getAll(new MChild()));
        assertEquals(List.of(a, b), top.getAll(new MFrom("Items", new MChild())));
        // A and B share the parent Items, which is listed once.
        assertEquals(List.of(items), top.getAll(new MFrom("Items/*", new MParent())));
        assertEquals(List.of(b), top.getAll(new MFrom("Refs", new MChild(new MRef()))));
        assertEquals(List.of(b), top.getAll(new MRef(top.get("Refs").get(1), b)));
        // MTree lists each node after its own children and puts the start node last.
        assertEquals(List.of(a.get("V"), a, b.get("V"), b, items), items.getAll(new MTree()));
        assertEquals(List.of(a, b), top.getAll(new MXPath("Items/*")));
        // MXPathFilter keeps only the nodes for which its expression holds.
        assertEquals(List.of(b), top.getAll(new MXPath("Items/*", new MXPathFilter("V > 1"))));
    }

    @Test
    void combiningExpressions() {
        MXPath all = new MXPath("Items/*");
        // MAnd keeps the nodes that all its parts select; the MOr below keeps those any part
        // selects, here in the order A, B, Refs.
        assertEquals(List.of(a, b), top.getAll(new MAnd(all)));
        assertEquals(List.of(b), top.getAll(new MAnd(all, new MXPath("Items/*[V=2]"))));
        assertEquals(List.of(a, b, top.get("Refs")), top.getAll(new MOr(all, new MFrom("Refs"))));
        assertEquals(List.of(a), top.getAll(new MXPath("Items/*", new MNot(new MXPathFilter("V=2")))));
        // MNot of a node drops that node from the selection.
        assertEquals(List.of(b), top.getAll(new MXPath("Items/*", new MNot(a))));
    }

    @Test
    void viewsReadThroughExpressions() {
        MXPath values = new MXPath("Items/*/V");
        assertArrayEquals(new long[] {1, 2}, top.var.getInts(values));
        assertArrayEquals(new String[] {"1", "2"}, top.var.getValues(values));
        assertEquals(List.of("A", "B"), top.ctr.getNames(new MXPath("Items/*")));
        assertArrayEquals(new String[] {"ASPath:/Top/B", "ASPath:/Top/B"}, top.ref.getValues(new MXPath("Refs/*")));
        assertEquals(List.of(b, b), top.ref.getRefs(new MXPath("Refs/*")));
        // Values are written to the selected nodes in order, so A gets 3 and B gets 4.
        assertTrue(top.var.setInts(values, new long[] {3, 4}));
        assertEquals(4, b.var.getInt("V"));
    }

    @Test
    void referencesAreConvertedWithAPathTransformer() {
        // Each ? captures one path step, here B, and $0 puts it back under Items.
        assertTrue(top.ref.convertRefs(new MXPath("Refs/*"), "ASPath", "ASPath:/Top/?", "ASPath:/Top/Items/$0"));
        assertArrayEquals(new String[] {"ASPath:/Top/Items/B", "ASPath:/Top/Items/B"}, top.ref.getValues(new MXPath("Refs/*")));
    }
}
