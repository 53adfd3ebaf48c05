/*
 * Tests containers, choices, auto values, transactions and Cache on the example data, reloaded
 * before each test with node operations switched on. Containers are named, inserted, renamed and
 * copied within the Controllers map. Choices switch their selection while keeping the values of
 * each selection. Transactions record a log of changes and either keep them or roll them back.
 * Cache recomputes only when the model revision changes.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import lorlara.tresos.datamodel2.api.model.expr.MXPath;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Containers, choices, auto values and transactions on the example, with node operations. */
class ContainersChoicesTransactionsTest {
    RCtxt data;
    DCtxt can;

    @BeforeEach
    void loadExample() {
        data = ResourceAndSchemaTest.load(ResourceAndSchemaTest.loadSchema(), ResourceAndSchemaTest.DATA);
        // The option is set on the resource before Can is taken from it.
        data.opt.setUseNodeOperations(true);
        can = data.get("Can");
    }

    @Test
    void containersAreNamedAddedAndCopied() {
        DCtxt controllers = can.get("Controllers");
        assertTrue(can.ctr.isCtr() && controllers.ctr.isCtr() && !can.ctr.isCtr("Baudrate"));
        assertEquals(List.of("Ctrl0", "Ctrl1"), controllers.ctr.getNames());
        // The index picks the first entry, Ctrl0, whose only child is Clock.
        assertEquals(List.of("Clock"), controllers.ctr.getChildNames(1));
        // Inserting at index 1 puts Ctrl9 in front of Ctrl0; a null name then yields Controller_0.
        assertEquals("Ctrl9", controllers.ctr.insertCtr(1, "Ctrl9").getName());
        assertEquals("Controller_0", controllers.ctr.addCtr(null).getName());
        assertTrue(controllers.get("Ctrl9").ctr.setName("First"));
        // Renaming to a name that already exists in the map is refused, and renaming Can itself is
        // refused too.
        assertFalse(controllers.get("First").ctr.setName("Ctrl0"));
        assertFalse(can.ctr.setName("Bus"));
        // Entry 2 is Ctrl0 after the insertion, so the copy carries its Clock value of 16.0 and
        // goes to the end.
        assertTrue(controllers.ctr.copy(2, -1, "Ctrl0Copy"));
        assertEquals(16.0, controllers.get("Ctrl0Copy").var.getFloat("Clock"));
        assertEquals(List.of("First", "Ctrl0", "Ctrl1", "Controller_0", "Ctrl0Copy"), controllers.ctr.getNames());
        // The predicate picks the first two entries, First and Ctrl0.
        assertEquals(List.of("First", "Ctrl0"), can.ctr.getNames(new MXPath("Controllers/*[position() < 3]")));
    }

    @Test
    void choicesFollowTheirSelection() {
        DCtxt filters = can.get("Filters");
        // mask is the selected container inside choice F0: chc.getName gives the choice's name,
        // while getName gives the selection's name.
        DCtxt mask = filters.get("F0/Mask");
        assertTrue(filters.chc.isChc() && mask.chc.isChc());
        assertEquals(List.of("Mask", "Range"), filters.chc.getAvailableSelections());
        assertEquals("Mask", mask.chc.getSelection());
        assertEquals("F0", mask.chc.getName());
        assertFalse(mask.chc.setSelection("Nothing"));
        assertTrue(mask.chc.setSelection("Range"));
        // The same context now stands for the new selection, so its name follows it.
        assertEquals("Range", mask.getName());
        // Switching back to Mask gives Value 255 again, so a choice keeps each selection's values.
        assertTrue(mask.chc.setSelections(new MXPath("/Can/Filters/*"), new String[] {"Mask"}));
        assertEquals("Mask", mask.getName());
        assertEquals(255, mask.var.getInt("Value"));
        assertEquals("F0", mask.chc.getChoice().getName());
        // A choice added without a name gets a generated one, with the selection given.
        DCtxt added = filters.chc.addChc(null, "Range");
        assertEquals("Filter_0", added.getName());
        assertEquals("Range", added.chc.getSelection());
        assertEquals("First", filters.chc.insertChc(1, "First", "Mask").getName());
        assertEquals(List.of("Mask", "Mask", "Range"), filters.chc.getSelections());
        assertEquals(List.of("First", "F0", "Filter_0"), filters.chc.getNames());
        assertEquals(3, filters.chc.getEntries().size());
        // chc.get(2) gives the selected container of the second entry, so renaming through it
        // renames choice F0 to Main.
        assertEquals("Mask", filters.chc.get(2).getName());
        assertTrue(filters.chc.get(2).chc.setName("Main"));
        // The copy of entry 2 takes Main's Mask selection and its Value.
        assertTrue(filters.chc.copy(2, -1, "Again"));
        assertEquals(255, filters.get("Again/Mask").var.getInt("Value"));
        assertTrue(filters.get("First").any.delete());
        assertEquals(List.of("Main", "Filter_0", "Again"), filters.chc.getNames());
        // toContainer and toChoice convert between the choice and its selected container, so the
        // chain ends at Main again.
        assertEquals("Main", filters.chc.toContainer().chc.toChoice().chc.getContainer("Mask").chc.getName());
    }

    @Test
    void autoValuesAreCalculated() {
        DCtxt clock = can.get("Controllers/Ctrl0/Clock");
        assertTrue(clock.var.supportsAuto() && !can.var.supportsAuto("Baudrate"));
        assertFalse(clock.var.isAuto());
        // setAutoValue is refused until auto is switched on. In auto mode the value reads empty,
        // and plain setters are refused.
        assertFalse(clock.var.setAutoValue("1.0"));
        assertTrue(clock.var.setAuto(true));
        assertTrue(clock.var.isAuto());
        assertEquals("", clock.var.getValue());
        assertFalse(clock.var.setFloat(4.0));
        assertTrue(clock.var.setAutoValue("20.0"));
        assertEquals(20.0, clock.var.getFloat());
        // Writing an auto value stamps the node as CALCULATED.
        assertEquals(Any.CALCULATED, clock.any.getImporterInfo());
        assertTrue(clock.var.setAuto(false));
        assertTrue(clock.var.setFloat(4.0));
    }

    @Test
    void transactionsAreRolledBackOrFinished() {
        // Both rounds run on the same Can: first rolled back, then finished, so the finish round
        // starts from the original state.
        for (boolean finish : new boolean[] {false, true}) {
            assertTrue(can.startTransaction("Edit"));
            assertTrue(can.isTransactionRunning());
            assertEquals("Edit", can.getTransactionLabel());
            // A second transaction can't start while one is running.
            assertFalse(can.startTransaction("Nested"));
            can.get("Controllers").ctr.addCtr("New1");
            can.get("Controllers").ctr.addCtr("New2");
            assertTrue(can.chc.setSelection("Filters/F0", "Range"));
            assertTrue(can.get("Controllers/Ctrl0/Clock").var.setAuto(true));
            assertTrue(can.var.setAutoValue("Controllers/Ctrl0/Clock", "20.0"));
            List<String> logs = new ArrayList<String>();
            for (TransactionLog log : can.getTransactionLogs()) logs.add(log.getChangeType() + " " + log.getChangedDCtxt().getName());
            // Each addCtr logs ADD_CHILD on the list and then CREATE for the new container.
            // Switching auto on is logged as SET_ATTRIBUTE on Clock.
            assertEquals(List.of("ADD_CHILD Controllers", "CREATE New1", "ADD_CHILD Controllers", "CREATE New2",
                    "CHANGE_VALUE F0", "SET_ATTRIBUTE Clock", "CHANGE_VALUE Clock"), logs);
            assertTrue(finish ? can.finishTransaction() : can.rollbackTransaction());
            assertFalse(can.isTransactionRunning());
            // New2 exists only if the transaction was finished; rollback also restores Mask and
            // Clock's 16.0.
            assertEquals(finish, can.isAccessible("Controllers/New2"));
            assertEquals(finish ? "Range" : "Mask", can.chc.getSelection("Filters/F0"));
            assertEquals(finish ? 20.0 : 16.0, can.var.getFloat("Controllers/Ctrl0/Clock"));
        }
        // Outside any transaction, switching F0 back to Mask brings back its Value 255, and
        // finishTransaction fails with nothing running.
        assertTrue(can.chc.setSelection("Filters/F0", "Mask"));
        assertEquals(255, can.var.getInt("Filters/F0/Mask/Value"));
        assertFalse(can.finishTransaction());
    }

    @Test
    void aMoveToTheEndIsRolledBack() {
        DCtxt controllers = can.get("Controllers");
        assertTrue(can.startTransaction("Move"));
        // Index -1 moves entry 1 to the end; rollback must restore the original order.
        assertTrue(controllers.any.move(1, -1));
        assertEquals(List.of("Ctrl1", "Ctrl0"), controllers.ctr.getNames());
        assertTrue(can.rollbackTransaction());
        assertEquals(List.of("Ctrl0", "Ctrl1"), controllers.ctr.getNames());
    }

    @Test
    void cacheComputesOncePerRevision() {
        // The count is held in an array so the lambda can change it.
        int[] runs = {0};
        Cache<Integer> cache = new Cache<Integer>(ctxt -> ++runs[0]);
        // The Ids context belongs to the same model revision, so the cached 1 is returned without
        // another run.
        assertEquals(1, cache.get(can));
        assertEquals(1, cache.get(can.get("Ids")));
        assertTrue(can.var.setInt("Baudrate", 1000));
        // Each edit changes the revision, with node operations on or off, so the next get computes
        // again.
        assertEquals(2, cache.get(can));
        can.opt.setUseNodeOperations(false);
        assertTrue(can.var.setInt("Baudrate", 125));
        assertEquals(3, cache.get(can));
        // A null context gives null.
        assertNull(cache.get(null));
    }
}
