/*
 * Builds a small model without a schema through the ns… add methods of the ctr and var views, then
 * checks that kinds, indices, values, options, edits and printouts read back as built. Before each
 * test, build() makes a root context and a container Top. Top gets six children in this order: the
 * container list Items with A and B, the int list Ints, then Name, Flag, Ratio and Big. Child
 * indices are 1-based throughout, so top.get(1) is Items and top.get(6) is Big.
 */
package lorlara.tresos.datamodel2.api.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.List;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.lib2.api.options.Options;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Building and reading a model without a schema, through the ns… methods of the views. */
class NoSchemaTreeTest {
    private DCtxt root;
    private DCtxt top;

    @BeforeEach
    void build() {
        root = DCtxt.create();
        top = root.ctr.nsAddCtr("CONTAINER", "Top");
        DCtxt map = top.ctr.nsAddCtrLst("Items");
        map.ctr.nsAddCtr(null, "A");
        map.ctr.nsAddCtr(null, "B");
        DCtxt ints = top.var.nsAddVarLst("Ints");
        // nsAddInts reports success as a boolean; afterwards the list holds 2 and 3.
        assertTrue(ints.var.nsAddInts(null, new long[] {2, 3}));
        // Inserting 1 at index 1 puts it before 2, so the list reads {1, 2, 3}, as the first test
        // asserts.
        ints.var.nsInsertInt(1, null, null, 1);
        top.var.nsAddString(null, "Name", "hello");
        top.var.nsAddBool(null, "Flag", true);
        top.var.nsAddFloat(null, "Ratio", 0.5);
        top.var.nsAddBigInt(null, "Big", new BigInteger("123456789012345678901"));
    }

    @AfterEach
    void resetOptions() {
        // Throw mode is a static switch, so it is set back here; otherwise later tests would get
        // exceptions where they expect null or false.
        Options.setThrowExceptions(false);
    }

    @Test
    void createdModelIsBuiltAndReadBack() {
        assertTrue(root.isValid());
        assertEquals(1, top.getKind());
        assertEquals("CONTAINER", top.getType());
        // The six children are Items, Ints, Name, Flag, Ratio and Big.
        assertEquals(6, top.getSize());
        List<DCtxt> children = top.getChildren();
        assertEquals("Items", children.get(0).getName());
        assertEquals(5, children.get(0).getKind());
        assertEquals("Ratio", top.get(5).getName());
        assertEquals(4, top.get(4).getIndex());
        assertEquals(top, top.get(1).getParent());
        assertArrayEquals(new long[] {1, 2, 3}, top.get(2).var.getInts());
        // Element 2 of Ints is 2 because the inserted 1 sits at element 1.
        assertEquals(2, top.get(2).get(2).var.getInt());
        assertEquals(2, top.get(2).var.getVarType());
        assertEquals("hello", top.get(3).var.getString());
        assertTrue(top.get(4).var.getBool());
        assertEquals(0.5, top.get(5).var.getFloat());
        assertEquals(new BigInteger("123456789012345678901"), top.get(6).var.getBigInt());
        assertArrayEquals(new String[] {"1", "2", "3"}, top.get(2).var.getValues());
        DCtxt moving = top.get(1);
        // moving starts at Items, goes to its second child B and back up, so it ends on Items
        // again; only the context moves, not the node.
        assertEquals(top.get(1), moving.to(2).toParent());
        assertTrue(top.get(1).isExisting());
    }

    @Test
    void optionsDecideWhichNodesAreSeen() {
        // Marks Name as not existing on the node under the context; with top's options the node
        // then drops out of the size and of index checks.
        AbstractNode hidden = (AbstractNode) ContextHelper.getNode(top.get(3));
        hidden.setExisting(false);
        assertEquals(5, top.getSize());
        assertFalse(top.any.isValid(3));
        // A context built from the bare node with only OPT_NO_SCHEMA still counts the hidden node,
        // so hiding depends on the option set and not on the node alone.
        DCtxt all = new DCtxt(ContextHelper.getNode(top), Opt.OPT_NO_SCHEMA);
        assertEquals(6, all.getSize());
        // On this context setExistingNodesOnly returns false and leaves the options unchanged, as
        // the next assertion shows.
        assertFalse(all.get(3).opt.setExistingNodesOnly(true));
        assertEquals(Opt.OPT_NO_SCHEMA, all.opt.getOptions());
        // The internal bit set here survives the public setOptions call below, which is why
        // internalGetOptions returns all three bits; with DEF_OPT in the set the hidden node is
        // filtered again and the size falls back to 5.
        all.opt.internalSetOptions(Opt.INTERNAL_OPT_FORBID_CC_LINK | Opt.OPT_NO_SCHEMA);
        all.opt.setOptions(Opt.DEF_OPT | Opt.OPT_NO_SCHEMA);
        assertEquals(Opt.INTERNAL_OPT_FORBID_CC_LINK | Opt.DEF_OPT | Opt.OPT_NO_SCHEMA, all.opt.internalGetOptions());
        assertEquals(5, all.getSize());
        // Without OPT_NO_SCHEMA, a context on a node that has no schema is not valid.
        assertFalse(new DCtxt(ContextHelper.getNode(top)).isValid());
    }

    @Test
    void choicesAndReferencesAreBuilt() {
        DCtxt choices = top.chc.nsAddChcLst("Choices");
        DCtxt choice = choices.chc.nsAddChc("CHOICE", "C1", "Alt");
        choice.ctr.nsAddCtr(null, "Alt");
        assertEquals(2, choice.getKind());
        // Choices is Top's seventh child, so this chain reaches the container Alt added inside
        // choice C1.
        assertEquals("Alt", top.get(7).get(1).get(1).getName());
        DCtxt refs = top.ref.nsAddRefLst("Refs");
        refs.ref.nsAddValue("REFERENCE", null, "XPath:/Top/Name");
        assertEquals(4, refs.get(1).getKind());
        assertEquals("XPath:/Top/Name", refs.get(1).ref.getValue());
    }

    @Test
    void renameMoveCopyAndDelete() {
        DCtxt map = top.get(1);
        // Items starts as A, B. After the rename and the copy it is First, B, C. Moving C to index
        // 1 gives C, First, B, and deleting index 2 removes First, which leaves C, B.
        assertTrue(map.get(1).any.nsRename("First"));
        // Index -1 appends the copy at the end.
        assertTrue(map.get(2).any.nsCopy(map, -1, "C"));
        assertEquals("C", map.get(3).getName());
        assertTrue(map.get(3).any.nsMove(map, 1, null));
        assertEquals("C", map.get(1).getName());
        assertTrue(map.get(2).any.nsDelete());
        assertEquals(2, map.getSize());
        assertEquals("B", map.get(2).getName());
    }

    @Test
    void badNamesIndicesAndModesAreRefused() {
        DCtxt map = top.get(1);
        // Each refused add returns null: an empty name, the name A already in the list, index 5
        // beyond the two elements, and a null name under Top.
        assertNull(map.ctr.nsAddCtr(null, ""));
        assertNull(map.ctr.nsAddCtr(null, "A"));
        assertNull(map.ctr.nsInsertCtr(5, null, "D"));
        assertNull(top.ctr.nsAddCtr(null, null));
        // Moving A to index 1 under the name B collides with B, and index 3 lies beyond the list;
        // both return false and leave the names unchanged.
        assertFalse(map.get(1).any.nsMove(map, 1, "B"));
        assertFalse(map.get(1).any.nsMove(map, 3, null));
        assertEquals(List.of("A", "B"), map.ctr.getNames());
        Options.setThrowExceptions(true);
        // With throw mode on, the same duplicate add throws CtxtException, and to(0) throws
        // because indices start at 1.
        assertThrows(CtxtException.class, () -> map.ctr.nsAddCtr(null, "A"));
        assertThrows(IllegalArgumentException.class, () -> top.to(0));
        // Once node operations are switched on, the ns… add methods are refused with
        // IllegalArgumentException.
        top.opt.setUseNodeOperations(true);
        assertThrows(IllegalArgumentException.class, () -> top.ctr.nsAddCtr(null, "X"));
    }

    @Test
    void printsNodesAndTrees() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All print output goes to the logging stream, so it can be read back here as text.
        top.opt.setLoggingStream(new PrintStream(out, true));
        top.print();
        top.print(top.get(2));
        top.print(List.of(top.get(3)));
        top.printTree();
        String text = out.toString();
        // print() writes Top and print(node) writes Ints, each as a kind tag, [E] and a typed
        // path; the tags seen in the output are Ctr, Lst, Map and Var.
        assertTrue(text.startsWith("Ctr[E]  XPath:/Top\nLst[E]  XPath:/Top/Ints\n"), text);
        assertTrue(text.contains("Var[E]  XPath:/Top/Name = 'hello'"), text);
        // printTree indents each level by three spaces and shows plain names instead of paths.
        assertTrue(text.contains("   Map[E]  Items\n      Ctr[E]  A"), text);
        // Unnamed list elements appear under generated names such as __1.
        assertTrue(text.contains("Var[E]  __1 = '2'"), text);
        // toString(3) renders the third element of Ints, with *[3] in its path.
        assertEquals("Var[E]  XPath:/Top/Ints/*[3] = '3'", top.get(2).toString(3));
        assertFalse(text.contains("ERROR"), text);
    }
}
