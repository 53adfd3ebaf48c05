/*
 * Checks how contexts are reached through path strings, how nodes give their own paths in the
 * XPath and ASPath forms, how reference values resolve to nodes, and how the xpath view evaluates
 * expressions and variables. build() makes Top with the container list Items, which holds A (V=1)
 * and B (V=2), and the int list Ints, which holds 5, 6 and 7. A path may carry a type prefix such
 * as XPath: or ASPath:. An untyped path is read relative to the context unless it starts with a
 * slash.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import lorlara.tresos.datamodel2.api.model.expr.MChild;
import lorlara.tresos.lib2.api.options.Options;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Addressing nodes by path, references by path, and the XPath view. */
class PathAndXPathTest {
    private DCtxt root;
    private DCtxt top;

    @BeforeEach
    void build() {
        root = DCtxt.create();
        top = root.ctr.nsAddCtr(null, "Top");
        DCtxt map = top.ctr.nsAddCtrLst("Items");
        map.ctr.nsAddCtr(null, "A").var.nsAddInt(null, "V", 1);
        map.ctr.nsAddCtr(null, "B").var.nsAddInt(null, "V", 2);
        top.var.nsAddVarLst("Ints").var.nsAddInts(null, new long[] {5, 6, 7});
    }

    @AfterEach
    void resetOptions() {
        Options.setThrowExceptions(false);
    }

    @Test
    void pathsLeadToNodesAndNodesHavePaths() {
        DCtxt b = root.get("Top/Items/B");
        assertEquals("B", b.getName());
        assertEquals("XPath:/Top/Items/B", b.getPath());
        assertEquals("/Top/Items/B", b.getPathWithoutType());
        // The ASPath form leaves out the list level, so B is /Top/B rather than /Top/Items/B.
        assertEquals("ASPath:/Top/B", b.getPath("ASPath"));
        assertEquals("/Top/B", top.getPathWithoutType("Items/B", "ASPath"));
        assertEquals("XPath:/Top/Ints/*[2]", top.getPath("Ints/*[2]", "XPath"));
        assertEquals(b, top.get("ASPath:/Top/B"));
        // The predicate on the child value V selects B.
        assertEquals(b, top.get("XPath:/Top/Items/*[V=2]"));
        assertEquals(b, root.get("ASPath:Top/B"));
        assertEquals("B", b.getShortName());
        assertEquals("ASPath", top.getPathType("ASPath:/Top"));
        // A path without a prefix has no type, so the result is null.
        assertNull(top.getPathType("/Top"));
        assertEquals(2, top.getChildren("Items").size());
        assertTrue(top.isAccessible("Items/A/V") && top.isValid("..") && top.isExisting("Ints") && top.hasModel("Ints"));
        assertFalse(top.isAccessible("Items/C"));
        DCtxt moving = root.get("Top");
        // to moves the context it is called on and returns it; the absolute path /Top then brings
        // it back to Top.
        assertEquals(top.get("Items/A"), moving.to("Items/A"));
        assertEquals(top, moving.to("/Top"));
    }

    @Test
    void pathFormsOfTheViewsAndReferences() {
        assertEquals(2, top.var.getInt("Items/B/V"));
        // The index argument is 1-based, so element 2 of {5, 6, 7} is 6.
        assertEquals(6, top.var.getInt("Ints", 2));
        assertEquals("x", top.var.nsAddString("Items/A", null, "S", "x").var.getString());
        assertEquals("x", root.var.getString("/Top/Items/A/S"));
        DCtxt refs = top.ref.nsAddRefLst("Refs");
        DCtxt ref = refs.ref.nsAddRef(null, null, top.get("Items/B"));
        // A reference made from a node stores that node's ASPath.
        assertEquals("ASPath:/Top/B", ref.ref.getValue());
        refs.ref.nsAddValue(null, null, "XPath:/Top/Ints");
        // *[1] picks the first element of Refs, whose value points at B.
        assertEquals(top.get("Items/B"), refs.ref.getRef("*[1]"));
        assertEquals(List.of(top.get("Items/B"), top.get("Ints")), refs.ref.getRefs());
        assertTrue(ref.ref.isValidRef());
        refs.ref.nsAddValue(null, null, "ASPath:/Top/Gone");
        // The third reference names a node that is not there, so it is not valid.
        assertFalse(refs.ref.isValidRef("*[3]"));
        // toRef moves ref itself onto the target, which is why ref's name is B afterwards.
        assertEquals(top.get("Items/B"), ref.ref.toRef());
        assertEquals("B", ref.getName());
    }

    @Test
    void xpathQueriesAndVariables() {
        XPath x = top.xpath;
        assertEquals("2", x.getValue("count(Items/*)"));
        // The sum is 5 + 6 + 7 = 18, and results come back as strings.
        assertEquals("18", x.getValue("sum(Ints/*)"));
        assertArrayEquals(new String[] {"5", "6", "7"}, x.getValues("Ints/*"));
        assertTrue(x.isTrue("Items/A/V = 1"));
        assertFalse(x.isTrue("Items/C"));
        assertEquals(top.get("Items/B"), x.get("Items/*[V=2]"));
        // The union holds A, B and Ints.
        assertEquals(3, x.getAll("Items/* | Ints").size());
        assertTrue(x.setVariable("v", "1"));
        assertEquals(top.get("Items/A"), x.get("Items/*[V=$v]"));
        // derived is taken from top and sees the variable v that was set on top's view.
        DCtxt derived = top.get("Items");
        assertEquals("1", derived.xpath.getVariableValue("v"));
        assertEquals("A", derived.xpath.get("*[V=$v]").getName());
        assertTrue(x.removeVariable("v"));
        assertFalse(x.isVariable("v"));
        // After removal, the value reads as an empty string.
        assertEquals("", x.getVariableValue("v"));
        // xpath.to moves top itself to Items, so top and derived now compare equal.
        assertEquals(derived, top.xpath.to("Items"));
        assertEquals(derived, top);
    }

    @Test
    void badPathsAndExpressionsGiveTheReportedError() {
        // With throw mode off, a missing node or a malformed expression gives null or false; with
        // it on, the same calls throw CtxtException.
        assertNull(top.get("Items/C"));
        assertNull(top.xpath.getValue("Items/[["));
        assertFalse(top.xpath.isTrue("Items/[["));
        assertNull(top.xpath.getAll("Items/[["));
        Options.setThrowExceptions(true);
        assertThrows(CtxtException.class, () -> top.xpath.get("Items/[["));
        assertThrows(CtxtException.class, () -> top.get("Items/C"));
        // The first child of Top is Items, and an absolute ASPath to a node that is not there
        // throws from it too.
        assertThrows(CtxtException.class, () -> top.getAll(new MChild()).get(0).get("ASPath:/Nowhere"));
    }
}
