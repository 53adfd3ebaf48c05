/*
 * Edits the example data bound to its schema, loaded fresh before each test through the
 * ResourceAndSchemaTest helpers. The parameterized tests run twice, with node operations on and
 * off, and expect the same results both times. The tests cover typed variable reads and writes,
 * list values, ranges and bounds, declared attribute types, references, moving, copying and
 * deleting list entries, and importer info.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import lorlara.tresos.datamodel2.api.model.expr.MXPath;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Editing a model bound to a schema, with node operations on and off. */
class BoundEditTest {
    /**
     * JUnit supplies a fresh temporary directory for the xdm file written by one of the tests.
     */
    @TempDir
    Path dir;
    RCtxt schema;
    RCtxt data;
    DCtxt can;

    @BeforeEach
    void loadExample() {
        schema = ResourceAndSchemaTest.loadSchema();
        data = ResourceAndSchemaTest.load(schema, ResourceAndSchemaTest.DATA);
        can = data.get("Can");
    }

    /**
     * Parameterized tests call this first, so each runs once with node operations on and once with
     * them off.
     */
    private void useNodeOperations(boolean on) {
        can.opt.setUseNodeOperations(on);
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void variablesAreReadAndWritten(boolean nodeOperations) {
        useNodeOperations(nodeOperations);
        // The revision is read before any edit, so the check at the end shows that the edits
        // changed it.
        long revision = ContextHelper.getNode(can).getDataModel().getRevision();
        assertTrue(can.var.isInt("Baudrate") && can.var.isString("Mode") && can.var.isBool("Wakeup") == false);
        assertEquals(Var.FLOAT, can.var.getVarType("Controllers/Ctrl0/Clock"));
        assertTrue(can.var.setInt("Baudrate", 250));
        assertTrue(can.get("Controllers/Ctrl0").var.setFloat("Clock", 8.5));
        assertTrue(can.var.setString("Mode", "SILENT"));
        // Indexes are 1-based and Ids starts as {256, 512}. Index 2 becomes 1024 and index 1
        // becomes 128, giving {128, 1024}.
        assertTrue(can.var.setBigInt("Ids", 2, new BigInteger("1024")));
        assertTrue(can.get("Ids").var.setInt(1, 128));
        // LOUD is outside Mode's range (NORMAL, SILENT) and "fast" is not an integer, so both
        // writes fail.
        assertFalse(can.var.setString("Mode", "LOUD"));
        assertFalse(can.var.setString("Baudrate", "fast"));
        assertEquals(250, can.var.getInt("Baudrate"));
        assertEquals(8.5, can.var.getFloat("Controllers/Ctrl0/Clock"));
        assertEquals("SILENT", can.var.getValue("Mode"));
        assertArrayEquals(new long[] {128, 1024}, can.var.getInts("Ids"));
        assertNotEquals(revision, ContextHelper.getNode(can).getDataModel().getRevision());
        // The MXPath matches each Ids entry in order, and each entry takes the value at the same
        // position.
        assertTrue(can.var.setInts(new MXPath("Ids/*"), new long[] {1, 2}));
        assertArrayEquals(new String[] {"1", "2"}, can.var.getValues(new MXPath("Ids/*")));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void listValuesAreAddedAndInserted(boolean nodeOperations) {
        useNodeOperations(nodeOperations);
        DCtxt ids = can.get("Ids");
        // addInt returns the new entry's context, so its value can be read back directly.
        assertEquals(4096, ids.var.addInt(4096).var.getInt());
        // Inserting at index 1 puts 2 in front of the list: {256, 512, 4096} becomes {2, 256, 512,
        // 4096}.
        assertEquals(2, ids.var.insertInt(1, 2).var.getInt());
        assertArrayEquals(new long[] {2, 256, 512, 4096}, ids.var.getInts());
        // A non-numeric entry is refused: null comes back and the list keeps 4 entries.
        assertNull(ids.var.addString("many"));
        assertEquals(4, ids.getSize());
        // The call fails on "two", but the first entry has already been written, so index 1 reads
        // 1 afterwards.
        assertFalse(ids.var.setStrings(new MXPath("*"), new String[] {"1", "two"}));
        assertEquals(1, ids.var.getInt(1));
    }

    @Test
    void rangesAndBounds() {
        // Baudrate has the bounds 125 to 1000. An Ids entry has none, so it reports the full
        // double range.
        assertEquals(125.0, can.var.getMin("Baudrate"));
        assertEquals(1000.0, can.var.getMax("Baudrate"));
        assertEquals(-Double.MAX_VALUE, can.var.getMin("Ids/*[1]"));
        assertEquals(Double.MAX_VALUE, can.var.getMax("Ids/*[1]"));
        assertArrayEquals(new String[] {"NORMAL", "SILENT"}, can.var.getRange("Mode"));
        // 2^70 is accepted as a BigInteger, but it does not fit in a long, and getInt then gives
        // -1.
        assertTrue(can.var.setBigInt("Ids/*[1]", BigInteger.ONE.shiftLeft(70)));
        assertEquals(-1, can.var.getInt("Ids/*[1]"));
    }

    @Test
    void declaredAttributeTypesStayAndMapEntriesAreNamedAfterTheirDefinition() throws Exception {
        File file = dir.resolve("slots.xdm").toFile();
        // One file holds both the schema (container E with a STRING_ARRAY attribute ALIASES and a
        // MAP list Slots of Slot containers) and the data (E with an empty Slots).
        Files.writeString(file.toPath(), "<xdm><container-schema name='E'><attribute name='ALIASES' type='STRING_ARRAY'><value>a</value>"
                + "<value>b</value></attribute><list-schema name='Slots' type='MAP'><container-schema name='Slot'/></list-schema>"
                + "</container-schema><container name='E'><list name='Slots'/></container></xdm>");
        RCtxt both = RCtxt.create(new Location(file));
        both.load(null, null, null);
        both.opt.setNoSchema(false);
        DCtxt e = both.get("E");
        // The declared type is kept even for a single value, where AttrTest shows a lone value
        // giving a scalar type.
        assertTrue(e.attr.setStringArray("ALIASES", new String[] {"solo"}));
        assertEquals(Attr.STRING_ARRAY, e.attr.getType("ALIASES"));
        assertTrue(e.attr.setStringArray("ALIASES", new String[] {"p", "q"}));
        // The first unnamed entry takes its definition's name, "Slot"; the second gets "Slot0" so
        // the map keys stay unique.
        assertEquals("Slot", e.get("Slots").ctr.addCtr(null).getName());
        assertEquals("Slot0", e.get("Slots").ctr.addCtr(null).getName());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void referencesAreSetAndFollowed(boolean nodeOperations) {
        useNodeOperations(nodeOperations);
        DCtxt ctrl1 = can.get("Controllers/Ctrl1");
        // MainController stores its target as an ASPath value, while the Users entries below get
        // XPath values with the full path.
        assertTrue(can.ref.setRef("MainController", ctrl1));
        assertEquals("ASPath:/Can/Ctrl1", can.ref.getValue("MainController"));
        assertEquals(ctrl1, can.ref.getRef("MainController"));
        DCtxt users = can.get("Users");
        assertEquals("XPath:/Can/Controllers/Ctrl0", users.ref.addRef(can.get("Controllers/Ctrl0")).ref.getValue());
        assertTrue(users.ref.insertRef(1, ctrl1) != null && users.ref.addRefs(new DCtxt[] {ctrl1}));
        // Three references are added (addRef, insertRef, addRefs), so Users must have started with
        // one to reach 4.
        assertEquals(4, users.ref.getRefs().size());
        assertTrue(users.ref.isValidRef(1));
        assertEquals(List.of(can.get("Controllers/Ctrl0"), ctrl1), can.ref.getValidRefs("MainController"));
        // A path to a missing node is accepted as a value; only isValidRef reports that it leads
        // nowhere.
        assertTrue(can.ref.setValue("MainController", "ASPath:/Can/Nowhere"));
        assertFalse(can.ref.isValidRef("MainController"));
        assertTrue(can.ref.convertRefs(new MXPath("Users/*"), "XPath", "XPath:/Can/Controllers/?", "ASPath:/Can/$0"));
        // Entry 1, inserted for Ctrl1, reads "/Can/Ctrl1" once the conversion has rewritten the
        // Users entries.
        assertEquals("/Can/Ctrl1", users.ref.getValue(1));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void listEntriesAreDeletedMovedAndCopied(boolean nodeOperations) {
        useNodeOperations(nodeOperations);
        DCtxt controllers = can.get("Controllers");
        assertTrue(controllers.any.isMap() && can.get("Ids").any.isLst() && !can.get("Ids").any.isMap());
        // An entry added without a name gets a generated one.
        assertEquals("Controller_0", controllers.ctr.addCtr(null).getName());
        // Moving entry 1 to position 3 turns {Ctrl0, Ctrl1, Controller_0} into {Ctrl1,
        // Controller_0, Ctrl0}.
        assertTrue(controllers.get(1).any.move(3));
        assertEquals(List.of("Ctrl1", "Controller_0", "Ctrl0"), controllers.ctr.getNames());
        // Index -1 appends a copy of entry 3 (Ctrl0) at the end as "Copy". Copying entry 1 (Ctrl1)
        // to index 1 with no name inserts "Controller_1" in front.
        assertTrue(controllers.get(3).ctr.copy(-1, "Copy"));
        assertTrue(controllers.get(1).ctr.copy(1, null));
        assertEquals(List.of("Controller_1", "Ctrl1", "Controller_0", "Ctrl0", "Copy"), controllers.ctr.getNames());
        assertEquals(4, controllers.get("Ctrl0").any.getLstIndex());
        assertEquals("Controllers", controllers.get(2).any.getLstName());
        assertTrue(controllers.any.delete(1));
        // delete(1) removes Controller_1. Every name left starts with "C", so deleteAll empties
        // the list.
        assertTrue(controllers.any.deleteAll(new MXPath("*[starts-with(name(), 'C')]")));
        assertEquals(0, controllers.any.getLstSize());
        // The list node itself is not a list entry, so its index is -1; Ctrl0 above had index 4.
        assertEquals(-1, controllers.any.getLstIndex());
        // A plain variable counts as one entry, and only Ids has multiplicity.
        assertEquals(1, can.any.getLstSize("Baudrate"));
        assertTrue(can.any.hasMult("Ids") && !can.any.hasMult("Baudrate"));
        assertEquals(2, can.any.getEntries("Ids").size());
        assertFalse(controllers.any.move(5));
    }

    @Test
    void importerInfoIsStampedAndSet() {
        useNodeOperations(true);
        DCtxt baudrate = can.get("Baudrate");
        // The loaded value is marked as manually edited.
        assertEquals(Any.MANUAL_EDITED, baudrate.any.getImporterInfo());
        baudrate.opt.setMarkCalculated(false);
        // With markCalculated off an edit stays MANUAL_EDITED; with it on the next edit is stamped
        // CALCULATED.
        assertTrue(baudrate.var.setInt(500));
        assertEquals(Any.MANUAL_EDITED, baudrate.any.getImporterInfo());
        baudrate.opt.setMarkCalculated(true);
        assertTrue(baudrate.var.setInt(501));
        assertEquals(Any.CALCULATED, baudrate.any.getImporterInfo());
        assertTrue(baudrate.any.setImporterInfo(Any.CALCULATED, "rule", "7"));
        // Extra strings given to setImporterInfo become the data of the first importer info.
        assertArrayEquals(new String[] {"rule", "7"}, baudrate.any.getImporterInfos()[0].getData());
        assertTrue(baudrate.any.setImporterInfo(Any.CALCULATED_DEFAULT_VALUE));
        assertEquals(Any.CALCULATED_DEFAULT_VALUE, can.any.getImporterInfo("Baudrate"));
        // Setting an importer name switches the info to IMPORTED; switching back to MANUAL_EDITED
        // clears the name.
        assertTrue(can.any.setImporterName("Baudrate", "Importer"));
        assertEquals(Any.IMPORTED, baudrate.any.getImporterInfo());
        assertEquals("Importer", can.any.getImporterName("Baudrate"));
        assertTrue(baudrate.any.setImporterInfo(Any.MANUAL_EDITED));
        assertNull(baudrate.any.getImporterName());
        // PRE_CONFIGRED with data is refused.
        assertFalse(baudrate.any.setImporterInfo(Any.PRE_CONFIGRED, "data"));
        // Without node operations the edit is stamped MANUAL_EDITED, even though markCalculated is
        // still on.
        baudrate.opt.setUseNodeOperations(false);
        assertTrue(baudrate.var.setInt(502));
        assertEquals(Any.MANUAL_EDITED, baudrate.any.getImporterInfo());
    }
}
