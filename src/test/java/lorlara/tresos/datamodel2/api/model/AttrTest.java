/*
 * Tests Attr's typed attribute access on a schema-less model: a map list "Map" with containers A
 * and B. Before each test, A receives eight attributes, one of each scalar and array type, set
 * through the underlying INode. The tests read types, set and get values on the node itself and
 * through the list by 1-based child index, get defaults for absent attributes, and check that
 * values of another type are refused.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Typed node attributes through Attr, on a model without a schema. */
class AttrTest {
    /**
     * The map list holds A at index 1 and B at index 2, so map.attr calls with index 1 reach A.
     */
    private DCtxt map;
    private DCtxt node;

    @BeforeEach
    void build() {
        map = DCtxt.create().ctr.nsAddCtrLst("Map");
        node = map.ctr.nsAddCtr(null, "A");
        map.ctr.nsAddCtr(null, "B");
        // Attributes come with a node (from a file or the studio), each with the type of its values.
        INode n = ContextHelper.getNode(node);
        // One status collects the results of all eight setAttribute calls and is checked once at
        // the end.
        OperationStatus status = OperationStatus.getOkStatus();
        // The tests expect the type to follow the values given here: one value gives a scalar type
        // and two give the array type, for example {"3"} gives INT and {"1","2"} gives INT_ARRAY.
        n.setAttribute("S", new String[] {"x"}, status);
        n.setAttribute("SA", new String[] {"a", "b"}, status);
        n.setAttribute("B", new String[] {"true"}, status);
        n.setAttribute("BA", new String[] {"true", "false"}, status);
        n.setAttribute("I", new String[] {"3"}, status);
        n.setAttribute("IA", new String[] {"1", "2"}, status);
        n.setAttribute("F", new String[] {"1.5"}, status);
        n.setAttribute("FA", new String[] {"0.5", "2.5"}, status);
        assertTrue(status.isOk());
    }

    @Test
    void typesAreReportedAndTested() {
        Attr a = node.attr;
        assertEquals(Attr.STRING, a.getType("S"));
        assertEquals(Attr.STRING_ARRAY, a.getType("SA"));
        assertEquals(Attr.BOOLEAN, a.getType("B"));
        assertEquals(Attr.BOOLEAN_ARRAY, a.getType("BA"));
        assertEquals(Attr.INT, a.getType("I"));
        // Index 1 is the first entry, A, so reading through the list gives the same type as
        // reading on the node.
        assertEquals(Attr.INT_ARRAY, map.attr.getType("IA", 1));
        assertEquals(Attr.FLOAT, a.getType("F"));
        assertEquals(Attr.FLOAT_ARRAY, a.getType("FA"));
        // A missing attribute reports type 0, which matches none of the Attr constants.
        assertEquals(0, a.getType("NONE"));
        assertTrue(a.isString("S") && a.isStringArray("SA") && a.isBool("B") && a.isBoolArray("BA"));
        assertTrue(a.isInt("I") && a.isIntArray("IA") && a.isFloat("F") && a.isFloatArray("FA"));
        // The type checks are exact: an array is not its scalar type, and INT does not count as
        // FLOAT.
        assertFalse(a.isString("SA") || a.isIntArray("I") || a.isFloat("I"));
    }

    @Test
    void valuesAreSetAndReadOnTheNodeAndByChildIndex() {
        Attr a = node.attr;
        assertTrue(a.setString("S", "y"));
        assertTrue(a.setStringArray("SA", new String[] {"c"}));
        assertTrue(a.setBool("B", false));
        assertTrue(a.setBoolArray("BA", new boolean[] {false, true}));
        assertTrue(a.setInt("I", 7));
        // Writing through the list with index 1 changes A's IA from two values to three; the type
        // stays INT_ARRAY.
        assertTrue(map.attr.setIntArray("IA", 1, new long[] {4, 5, 6}));
        assertTrue(a.setFloat("F", 2.25));
        assertTrue(a.setFloatArray("FA", new double[] {1.0}));
        assertEquals("y", a.getString("S", null));
        assertArrayEquals(new String[] {"c"}, map.attr.getStringArray("SA", 1, null));
        assertFalse(a.getBool("B", true));
        assertArrayEquals(new boolean[] {false, true}, a.getBoolArray("BA", null));
        assertEquals(7, map.attr.getInt("I", 1, -1));
        assertArrayEquals(new long[] {4, 5, 6}, a.getIntArray("IA", null));
        assertEquals(2.25, a.getFloat("F", -1));
        assertArrayEquals(new double[] {1.0}, a.getFloatArray("FA", null));
        assertEquals(Attr.INT_ARRAY, a.getType("IA"));
    }

    @Test
    void absentAttributesGiveTheDefault() {
        // Entry 2 is B, which has no attributes, so each getter returns the default it was given,
        // null included.
        Attr a = map.get(2).attr;
        assertEquals("d", a.getString("S", "d"));
        assertNull(a.getStringArray("SA", null));
        assertTrue(a.getBool("B", true));
        assertNull(a.getBoolArray("BA", null));
        assertEquals(9, a.getInt("I", 9));
        assertNull(a.getIntArray("IA", null));
        assertEquals(1.5, a.getFloat("F", 1.5));
        assertArrayEquals(new double[] {2}, a.getFloatArray("FA", new double[] {2}));
        // Index 2 reaches B as well, so the default 9 comes back.
        assertEquals(9, map.attr.getInt("I", 2, 9));
    }

    @Test
    void valuesOfAnotherTypeAreRefused() {
        Attr a = node.attr;
        assertFalse(a.setInt("S", 1));
        assertFalse(a.setString("I", "x"));
        assertFalse(a.setBool("I", true));
        assertFalse(a.setStringArray("IA", new String[] {"x"}));
        assertFalse(a.setBoolArray("IA", new boolean[] {true}));
        assertFalse(a.isString("I") || a.isBool("I") || a.isStringArray("IA") || a.isBoolArray("IA"));
        assertEquals(3, a.getInt("I", -1));
        assertArrayEquals(new long[] {1, 2}, a.getIntArray("IA", null));
    }
}
