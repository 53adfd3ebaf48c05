/*
 * Loads the example schema and data from files, checks that the data nodes are bound to the
 * schema, and exercises saving, merging and the existing-nodes options on them. Before every test,
 * loadExample() reads the schema first and then the data against it, so each test starts from
 * fresh, unsaved copies. Files that are written or changed go to the JUnit temporary directory,
 * while the example files are only read or copied. load and loadSchema are public so other test
 * classes can reuse the same loading steps.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.datamodel2.api.model.expr.MSchema;
import lorlara.tresos.datamodel2.data.DataModelFactory;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading and saving with RCtxt and Location, data bound to a schema, and merging models. */
public class ResourceAndSchemaTest {
    /**
     * These are relative paths, resolved against the working directory the tests run in.
     */
    public static final File SCHEMA = new File("example/schema.xdm");
    public static final File DATA = new File("example/data.xdm");

    @TempDir
    Path dir;
    RCtxt schema;
    RCtxt data;

    /** @return the example data, loaded against the example schema, read with the schema */
    public static RCtxt load(RCtxt schema, File file) {
        // The data is loaded with the given schema; setNoSchema(false) then makes reads through
        // this context use that schema.
        RCtxt data = RCtxt.create(new Location(file));
        data.load(schema, null, null);
        data.opt.setNoSchema(false);
        return data;
    }

    public static RCtxt loadSchema() {
        RCtxt schema = RCtxt.create(new Location(SCHEMA.getPath()));
        // A schema is loaded with no schema of its own, so the first argument is null.
        schema.load(null, null, null);
        return schema;
    }

    File write(String name, String xdm) throws Exception {
        // Writes the text to a file in the temporary directory and returns that file, ready for a
        // Location.
        return Files.writeString(dir.resolve(name), xdm).toFile();
    }

    @BeforeEach
    void loadExample() {
        schema = loadSchema();
        data = load(schema, DATA);
    }

    @Test
    void locationsNameFilesAndTypes() {
        Location byName = new Location("example/data.xdm");
        // A name given as a string becomes an absolute file, and its type is XDM, the same as
        // naming CONTENT_TYPE_XDM explicitly.
        assertEquals(DATA.getAbsoluteFile(), byName.getFile());
        assertEquals("XDM", byName.getType().getType());
        assertEquals(byName.getType(), new Location(DATA, RCtxt.CONTENT_TYPE_XDM).getType());
        // The URI is the file scheme followed by the absolute path.
        assertEquals("file://" + DATA.getAbsolutePath(), byName.getUri());
        // A type string may carry a version after a colon, as in XDM:1.0.
        Location both = new Location(new File[] {SCHEMA, DATA}, "XDM:1.0");
        assertEquals(2, both.getFiles().length);
        assertEquals("1.0", both.getType().getVersion());
        // A location given by an http URI has no files and prints as that URI.
        assertNull(new Location("http://example.org/x").getFiles());
        assertEquals("http://example.org/x", new Location("http://example.org/x").toString());
    }

    @Test
    void loadedDataIsBoundToTheSchema() {
        DCtxt can = data.get("Can");
        assertEquals(500, can.var.getInt("Baudrate"));
        assertEquals(Var.INT, can.var.getVarType("Baudrate"));
        // getMin and getRange read the limits the schema puts on a variable.
        assertEquals(125.0, can.var.getMin("Baudrate"));
        assertArrayEquals(new String[] {"NORMAL", "SILENT"}, can.var.getRange("Mode"));
        assertEquals("XPath:/Can/Baudrate", can.get("Baudrate").getSchemaPath());
        // Asked on the schema, getFromSchema lists the data nodes bound to a schema node; asked on
        // the data, it gives null.
        assertEquals(List.of(can.get("Controllers/Ctrl0"), can.get("Controllers/Ctrl1")),
                schema.getFromSchema("/Can/Controllers/Controller"));
        // MainController is a reference whose target is Ctrl0.
        assertEquals(can.get("Controllers/Ctrl0"), can.ref.getRef("MainController"));
        assertEquals(2, schema.getAll(new MSchema("/Can/Ids/Id")).size());
        assertNull(data.getFromSchema("Can"));
    }

    @Test
    void nodesOnlyImpliedBySchemaDoNotExist() {
        DCtxt can = data.get("Can");
        // Wakeup and Clock exist only in the schema. With existing-only reads they cannot be
        // reached. With that option off, a context for Wakeup is returned, but the node exists
        // only once a value is set.
        assertFalse(can.isAccessible("Wakeup"));
        assertFalse(can.isExisting("Controllers/Ctrl1/Clock"));
        can.opt.setExistingNodesOnly(false);
        assertFalse(can.get("Wakeup").isExisting());
        assertTrue(can.var.setBool("Wakeup", true));
        assertTrue(can.get("Wakeup").isExisting());
    }

    @Test
    void addMissingChildsAddsMandatoryChildren() {
        DCtxt ctrl1 = data.get("Can/Controllers/Ctrl1");
        ctrl1.opt.setAddMissingChilds(false);
        // move(1) moves Ctrl1 to the first place. With the option off no Clock is added; with it
        // on, the next move adds the missing Clock.
        assertTrue(ctrl1.any.move(1));
        assertFalse(ctrl1.isExisting("Clock"));
        ctrl1.opt.setAddMissingChilds(true);
        assertTrue(ctrl1.any.move(2));
        assertTrue(ctrl1.isExisting("Clock"));
    }

    @Test
    void savedChangesAreLoadedAgain() throws Exception {
        data.var.setInt("Can/Baudrate", 250);
        File out = dir.resolve("out.xdm").toFile();
        data.setLocation(new Location(out));
        assertEquals(out, data.getLocation().getFile());
        APIOperationStatus status = DataModel2APIOperationStatus.EMPTY_LIST();
        // save writes to the location set just before, not to the example file.
        data.save(schema, null, status);
        assertEquals(1, status.getDetailedMessage(false).split("\n").length);
        RCtxt again = load(schema, out);
        assertEquals(250, again.var.getInt("Can/Baudrate"));
        // Reloading shows that the changed value and the selection Mask of filter F0 were written,
        // while Wakeup, which exists only in the schema, was not.
        assertEquals("Mask", again.chc.getSelection("Can/Filters/F0"));
        assertFalse(Files.readString(out.toPath()).contains("Wakeup"));
    }

    @Test
    void loadReportsProblemsInTheStatus() {
        APIOperationStatus status = DataModel2APIOperationStatus.EMPTY_LIST();
        RCtxt missing = RCtxt.create(new Location(dir.resolve("none.xdm").toFile()));
        // A missing file does not throw here; the problem is written into the status as text.
        missing.load(schema, null, status);
        assertTrue(status.getDetailedMessage(false).contains("does not exist"));
        // With options given and no status to report into, the same load throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> missing.load(schema, Map.of("config_x", "1"), null));
    }

    @Test
    void mergeAddsTheNodesOfOtherModels() throws Exception {
        DCtxt source = DCtxt.create();
        source.ctr.nsAddCtr("AR-ELEMENT", "Pkg").var.nsAddString(null, "Text", "t");
        DCtxt extra = source.ctr.nsAddCtr(null, "Extra");
        extra.var.nsAddString(null, "Note", "n");
        DCtxt target = DCtxt.create();
        // Merging into an empty model copies Pkg and Extra along with their children.
        target.merge(source, null, null);
        assertEquals("t", target.var.getString("Pkg/Text"));
        assertTrue(target.isAccessible("Extra"));
        // A node made by the factory has no context, so it is wrapped in a DCtxt with
        // OPT_NO_SCHEMA. Extra is already present, so only Loose is added, and the target then
        // holds Pkg, Extra and Loose.
        target.merge(List.of(extra, new DCtxt(new DataModelFactory().createNode("Loose", ContainerDataNode.class, null), Opt.OPT_NO_SCHEMA)), null, null);
        assertEquals(3, target.getSize());
        assertTrue(target.isAccessible("Loose"));
        DCtxt packages = DCtxt.create();
        packages.ctr.nsAddCtr("AR-ELEMENT", "Pkg2");
        // In a list merge, Pkg2 from the second model is added alongside the bare node in the
        // first entry.
        target.merge(List.of(new DCtxt(new DataModelFactory().createNode("Loose2", ContainerDataNode.class, null), Opt.OPT_NO_SCHEMA), packages), null, null);
        assertTrue(target.isAccessible("Pkg2"));

        File out = dir.resolve("merged.xdm").toFile();
        Files.copy(DATA.toPath(), out.toPath());
        RCtxt file = RCtxt.create(new Location(out));
        // Merging into a file context that was never loaded writes into the file. importKey sets
        // the importer name that a fresh load reads back, and existing data such as Baudrate
        // stays.
        file.merge(extra, Map.of("importKey", "tool"), null);
        RCtxt merged = RCtxt.create(new Location(out));
        merged.load(schema, null, null);
        assertEquals("tool", merged.any.getImporterName("Extra/Note"));
        assertEquals(500, merged.var.getInt("Can/Baudrate"));
    }

    @Test
    void dataBesideItsSchemaInOneFileIsReachedByPlainPaths() throws Exception {
        // One file holds both the container-schema and the container data. It is loaded without a
        // separate schema, and once schema use is switched on, P/F reads as a float.
        RCtxt both = RCtxt.create(new Location(write("both.xdm", "<xdm><container-schema name='P'><variable-schema name='F' type='FLOAT'/>"
                + "</container-schema><container name='P'><variable name='F' value='2.5'/></container></xdm>")));
        both.load(null, null, null);
        both.opt.setNoSchema(false);
        assertEquals(2.5, both.var.getFloat("P/F"));
    }

    @Test
    void aFileOfDefinitionsGetsNoDataNodesAndMergedNodesExist() throws Exception {
        // defs holds only schema definitions, so loading it creates no data nodes.
        RCtxt defs = RCtxt.create(new Location(write("m.xdm", "<xdm><container-schema name='M'><container-schema name='S'/></container-schema></xdm>")));
        defs.load(null, null, null);
        defs.opt.setExistingNodesOnly(false);
        // target is loaded against defs. With existing-only off, M/S is reachable as a node
        // implied by the schema S, and defs lists it as bound.
        RCtxt target = load(defs, write("d.xdm", "<xdm><container name='M'/></xdm>"));
        target.opt.setExistingNodesOnly(false);
        assertEquals("XPath:/M/S", target.get("M/S").getSchemaPath());
        assertEquals(List.of(target.get("M/S")), defs.getFromSchema("/M/S"));
        // Merging a model that has M/S into M makes S exist.
        target.get("M").merge(DCtxt.create().ctr.nsAddCtr(null, "M").ctr.nsAddCtr(null, "S"), null, null);
        assertTrue(target.isExisting("M/S"));
    }

    @Test
    void mergingIntoAFileLeavesNoBoundNodesBehind() throws Exception {
        File out = dir.resolve("ctrl.xdm").toFile();
        Files.copy(DATA.toPath(), out.toPath());
        // Ctrl2 is added to the loaded data, then merged into a copy of the data file. The schema
        // still lists only Ctrl0, Ctrl1 and Ctrl2 of the loaded data, so the file context leaves
        // no nodes bound to it.
        RCtxt.create(new Location(out)).merge(data.get("Can/Controllers").ctr.addCtr("Ctrl2"), null, null);
        assertEquals(3, schema.getFromSchema("/Can/Controllers/Controller").size());
    }
}
