/*
 * Checks the custom attributes contributed in the tests' plugin.xml through the static
 * CustomAttributeRegistry, which every test here shares. The first test resets the registry and
 * captures System.err while the registrations are read again, so the messages for the
 * contributions that are left out can be checked. The other tests look registrations up by id, set
 * and read values on schema-less DCtxt nodes (including inheritance from parent to child), and
 * check what each DefaultHandler reports: possible values, defaults, UI values and SWT cell
 * editors.
 */
package lorlara.tresos.datamodel2.api.customdata;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import lorlara.tresos.datamodel2.api.customdata.internal.CustomAttributeRegistration;
import lorlara.tresos.datamodel2.api.customdata.internal.CustomAttributeRegistry;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.util.OperationStatus;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import lorlara.tresos.lib2.ui.tree.SWTComboBoxCellEditor;
import org.junit.jupiter.api.Test;

/** Custom attributes contributed in the tests' plugin.xml, and their handlers. */
class CustomAttributeTest {

    @Test
    @SuppressWarnings("deprecation")
    void contributionsAreRegisteredOrLeftOut() {
        // The real stream is kept so the finally block can put it back; otherwise later tests
        // would print into the captured buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each message reach the byte buffer at once, so the log is complete when
        // it is read after the try block.
        System.setErr(new PrintStream(log, true));
        try {
            // Clearing the registry makes the getRegistrations call below read the contributions
            // again, while stderr is redirected, so their messages land in the captured log.
            CustomAttributeRegistry.reset();
            CustomAttributeRegistry.getRegistrations();
        } finally {
            System.setErr(err);
        }
        // An id containing a space fails the identifier pattern; the last test confirms that this
        // contribution is not registered.
        assertTrue(log.toString().contains("id \"bad id\" does not match the pattern \"^[a-zA-Z_][a-zA-Z_0-9]*$\""), log.toString());
        assertTrue(log.toString().contains("\"note\" at extension point") && log.toString().contains("\"tags\""), log.toString());
        Set<String> ids = new TreeSet<String>();
        for (CustomAttributeRegistration registration : CustomAttributeRegistry.getRegistrations()) ids.add(registration.getId());
        // Only three ids are registered, so neither "bad id" nor "tags" is among the
        // registrations.
        assertEquals(Set.of("flag", "note", "owner"), ids);
        assertEquals("Note", CustomAttributeRegistry.getRegistration("note").getLabel());
        assertEquals("owner", CustomAttributeRegistry.getRegistration("owner").getLabel());
        // The valuesAreSetAndRead test relies on this flag when a child reads owner from its
        // parent.
        assertTrue(CustomAttributeRegistry.getRegistration("owner").isInherited());
    }

    @Test
    void valuesAreSetAndRead() {
        DCtxt top = DCtxt.create().ctr.nsAddCtr(null, "Top");
        DCtxt child = top.ctr.nsAddCtr(null, "Child");
        // The call returns true when the value is accepted; the note handler offers a, b and c.
        assertTrue(top.any.setCustomAttributeData("note", new String[] {"a", "b"}));
        assertArrayEquals(new String[] {"a", "b"}, top.any.getCustomAttributeValues("note"));
        // "z" is refused; the note handler lists only a, b and c and allows no other values.
        assertFalse(top.any.setCustomAttributeData("note", new String[] {"z"}));
        // Two values for owner are refused, while the single value two lines down is accepted.
        assertFalse(top.any.setCustomAttributeData("owner", new String[] {"me", "you"}));
        // tags has no registration, so setting it fails.
        assertFalse(top.any.setCustomAttributeData("tags", new String[] {"x"}));
        assertTrue(top.any.setCustomAttributeData("owner", new String[] {"me"}));
        assertTrue(top.any.isCustomAttributeValueSet("owner") && !child.any.isCustomAttributeValueSet("owner"));
        // The child has no value of its own (checked just above), so it reads owner from top
        // through inheritance.
        assertArrayEquals(new String[] {"me"}, child.any.getCustomAttributeValues("owner"));
        // note is not inherited, and a node without a value gives an empty array, not null.
        assertArrayEquals(new String[0], child.any.getCustomAttributeValues("note"));
        // An empty array is accepted and removes the value, so isCustomAttributeValueSet turns
        // false.
        assertTrue(top.any.setCustomAttributeData("note", new String[0]));
        assertFalse(top.any.isCustomAttributeValueSet("note"));
        assertArrayEquals(new String[] {"me"}, top.any.getCustomAttributeValues("owner"));
    }

    @Test
    void handlersDescribeTheirValues() {
        // One status collects the results of all three getHandler calls, so a single isOk check
        // covers every handler being created.
        OperationStatus status = OperationStatus.getOkStatus();
        DefaultHandler note = CustomAttributeRegistry.getRegistration("note").getHandler(status);
        DefaultHandler flag = CustomAttributeRegistry.getRegistration("flag").getHandler(status);
        DefaultHandler owner = CustomAttributeRegistry.getRegistration("owner").getHandler(status);
        assertTrue(status.isOk());
        assertArrayEquals(new String[] {"a", "b", "c"}, note.getPossibleValues());
        assertFalse(note.allowOtherValues());
        assertEquals("a", note.getDefaultValue());
        assertTrue(note.isEditable() && !flag.isEditable());
        assertEquals("true", flag.getDefaultValue());
        // The flag handler maps the stored string to a Boolean for the UI, so "no" becomes FALSE;
        // owner passes strings through unchanged.
        assertEquals(Boolean.FALSE, flag.getUIRepresentation("no"));
        assertEquals("INSERT STRING VALUE", owner.getDefaultValue());
        assertEquals("x", owner.getUIRepresentation("x"));

        // The cell editors need an SWT parent, so a Shell on the default Display is made and
        // disposed in finally.
        Shell shell = new Shell(Display.getDefault());
        try {
            SWTComboBoxCellEditor combo = (SWTComboBoxCellEditor) note.getCellEditor(shell);
            assertArrayEquals(new String[] {"a", "b", "c"}, combo.getItems());
            // The combo is not writeable, which matches note refusing values outside its list.
            assertFalse(combo.isWriteable());
            assertTrue(flag.getCellEditor(shell) instanceof CheckboxCellEditor);
            assertTrue(owner.getCellEditor(shell) instanceof TextCellEditor);
        } finally {
            shell.dispose();
        }
        assertNull(CustomAttributeRegistry.getRegistration("bad id"));
    }

    @Test
    void capitalisedBooleanTypeGivesBooleans() {
        // The handler is set up directly with the parameters a plugin.xml would give. "Boolean"
        // with a capital letter still counts as the boolean type, and "TRUE" maps to Boolean.TRUE.
        DefaultHandler handler = new DefaultHandler();
        handler.setInitializationData(null, null, Map.of("type", "Boolean"));
        assertEquals("true", handler.getDefaultValue());
        assertEquals(Boolean.TRUE, handler.getUIRepresentation("TRUE"));
    }
}
