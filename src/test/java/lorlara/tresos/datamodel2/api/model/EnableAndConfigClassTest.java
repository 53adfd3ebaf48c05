/*
 * Loads a variant of the example data whose root attribute CONFIG_TIME is PostBuild and whose Mode
 * variable has LABEL and ENABLE attributes naming attribute tests. With these it checks enabling
 * optional nodes, config classes making nodes read-only, a forbidden config class hiding values,
 * and attributes computed by registered attribute tests.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import lorlara.tresos.datamodel2.api.attribute.AbstractAttributeTest;
import lorlara.tresos.datamodel2.api.attribute.AttributeTestRegistry;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Enable and optional, read-only nodes and config classes, and attribute tests. */
class EnableAndConfigClassTest {
    @TempDir
    Path dir;
    DCtxt can;

    /** The example data with a config time in which only PostBuild may be edited, and computed attributes. */
    @BeforeEach
    void load() throws Exception {
        // The second replace matches only if Mode is written exactly this way in the data file;
        // otherwise the text stays as it is.
        String text = Files.readString(ResourceAndSchemaTest.DATA.toPath())
                .replace("<xdm>", "<xdm>\n  <attribute name=\"CONFIG_TIME\" value=\"PostBuild\"/>")
                .replace("<variable name=\"Mode\" value=\"NORMAL\"/>", "<variable name=\"Mode\" value=\"NORMAL\">"
                        + "<attribute name=\"LABEL\" value=\"attributes[label]\"/><attribute name=\"ENABLE\" value=\"attributes[silent]\"/></variable>");
        File file = dir.resolve("data.xdm").toFile();
        Files.writeString(file.toPath(), text);
        can = ResourceAndSchemaTest.load(ResourceAndSchemaTest.loadSchema(), file).get("Can");
    }

    @Test
    void optionalNodesAreEnabled() {
        // Diagnostics does not exist yet, so the option must allow addressing nodes that are not
        // there.
        can.opt.setExistingNodesOnly(false);
        assertFalse(can.any.isEnabled("Diagnostics"));
        assertTrue(can.ctr.setEnable("Diagnostics", true));
        assertTrue(can.ctr.isEnabled("Diagnostics"));
        assertTrue(can.get("Diagnostics").isExisting());
        assertTrue(can.any.setEnable("Diagnostics", false));
        assertFalse(can.any.isEnabled("Diagnostics"));
        // Controllers can't be switched this way: the call fails and it reads as not enabled.
        assertFalse(can.any.setEnable("Controllers", true));
        assertFalse(can.var.isEnabled("Controllers"));
    }

    @Test
    void configClassesMakeNodesReadOnly() {
        // With CONFIG_TIME PostBuild, only PostBuild nodes are editable; Baudrate is PreCompile
        // and an Ids entry has no config class.
        assertEquals(List.of("PostBuild"), can.getEditableConfigClasses());
        assertEquals("PreCompile", can.var.getConfigClass("Baudrate"));
        assertEquals("PostBuild", can.var.getConfigClass("Mode"));
        assertNull(can.var.getConfigClass("Ids/*[1]"));
        assertTrue(can.isReadonly("Baudrate") && can.any.isReadonly("Baudrate"));
        assertFalse(can.isReadonly("Mode") || can.any.isReadonly("Controllers"));
        // Baudrate is read-only, so the write fails and the loaded 500 stays.
        assertFalse(can.var.setInt("Baudrate", 200));
        assertEquals(500, can.var.getInt("Baudrate"));
        // Importer info can still be set on a read-only node, and with an importer name the info
        // reads IMPORTED, not DEFAULT_VALUE.
        assertTrue(can.get("Baudrate").any.setImporterName("tool") && can.get("Baudrate").any.setImporterInfo(Any.DEFAULT_VALUE));
        assertEquals(Any.IMPORTED, can.any.getImporterInfo("Baudrate"));
        // Data without CONFIG_TIME has no editable config classes, shown as null.
        assertNull(ResourceAndSchemaTest.load(ResourceAndSchemaTest.loadSchema(), ResourceAndSchemaTest.DATA).getEditableConfigClasses());
    }

    @Test
    @SuppressWarnings("deprecation")
    void forbiddenConfigClassesHideValues() {
        assertTrue(can.var.isReadPermitted("Mode"));
        // The flag is ORed into the current options so the others stay set.
        can.opt.internalSetOptions(can.opt.internalGetOptions() | Opt.INTERNAL_OPT_FORBID_CC_POSTBUILD);
        assertFalse(can.var.isReadPermitted("Mode"));
        assertTrue(can.var.isReadPermitted("Baudrate"));
        // Mode is PostBuild and now forbidden, so both the var and xpath reads give null;
        // PreCompile Baudrate still reads 500.
        assertNull(can.var.getValue("Mode"));
        assertNull(can.xpath.getValue("Mode"));
        assertEquals("500", can.xpath.getValue("Baudrate"));
    }

    @Test
    void attributeTestsComputeAttributes() {
        // The names match those in the attribute values, "attributes[label]" and
        // "attributes[silent]".
        AttributeTestRegistry.registerAttributeTest("label", new AbstractAttributeTest() {
            @Override
            public String[] doTest(String expressionName, DCtxt ctx, String[] param) {
                // The test receives its own name and Mode's context, giving "label:NORMAL:true".
                return new String[] {expressionName + ":" + ctx.var.getValue() + ":" + ctx.var.isReadPermitted()};
            }
        });
        AttributeTestRegistry.registerAttributeTest("silent", new AbstractAttributeTest() {
            @Override
            public String[] doTest(String expressionName, DCtxt ctx, String[] param) {
                return new String[] {String.valueOf("SILENT".equals(ctx.var.getValue()))};
            }
        });
        assertEquals("label:NORMAL:true", can.attr.getString("LABEL", "Mode", null));
        // ENABLE is computed from Mode's current value, so it is false for NORMAL and true after
        // Mode becomes SILENT.
        assertFalse(can.any.isEnabled("Mode"));
        assertTrue(can.var.setString("Mode", "SILENT"));
        assertTrue(can.var.isEnabled("Mode"));
    }
}
