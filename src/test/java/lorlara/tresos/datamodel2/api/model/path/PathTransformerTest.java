/*
 * Checks how path transformers created by type rewrite paths. ASPath patterns capture wildcard
 * parts into numbered variables, REPath uses a regular expression, and input that is of another
 * type or does not match comes back unchanged.
 */
package lorlara.tresos.datamodel2.api.model.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PathTransformerTest {

    @Test
    void asPathKeepsWildcardCapturesInOrder() {
        AbstractPathTransformer t = AbstractPathTransformer.create("ASPath", "ASPath:A/?/x?y", "ASPath:B/$0/$1");
        // The first ? captures foo and the one inside x?y captures bar, giving $0=foo and $1=bar.
        assertEquals("ASPath:B/foo/bar", t.transform("ASPath:A/foo/xbary"));
        assertTrue(t.matches("ASPath:A/foo/xbary"));
        assertFalse(t.matches("ASPath:A/foo/bar"));
        // Input that does not match is returned as it is.
        assertEquals("ASPath:A/foo/bar", t.transform("ASPath:A/foo/bar"));
    }

    @Test
    void openEndCollectsTheRestIntoTheLastVariable() {
        AbstractPathTransformer t = AbstractPathTransformer.create("ASPath", "A/?/", "B/${1}/$0");
        // The trailing slash leaves the end open: x fills $0, and the rest, y/z, fills the last
        // variable $1; the output gets the ASPath prefix.
        assertEquals("ASPath:B/y/z/x", t.transform("ASPath:A/x/y/z"));
        assertFalse(t.matches("ASPath:A"));
    }

    @Test
    void inputOfAnotherTypeStaysUnchanged() {
        AbstractPathTransformer t = AbstractPathTransformer.create("XPath", "XPath:a/?", "b/$0");
        assertEquals("b/c", t.transform("XPath:a/c"));
        // An ASPath input to an XPath transformer stays unchanged, and an untyped path does not
        // match.
        assertEquals("ASPath:a/c", t.transform("ASPath:a/c"));
        assertFalse(t.matches("a/c"));
    }

    @Test
    void rePathReplacesTheFirstMatch() {
        AbstractPathTransformer t = AbstractPathTransformer.create("REPath", "Can(\\d)", "Lin$1");
        // Only the first Can followed by a digit is rewritten, and $1 is the regex group.
        assertEquals("ASPath:/Lin1/Can2", t.transform("ASPath:/Can1/Can2"));
        assertEquals("REPath", t.getType());
    }

    @Test
    void unknownTypeAndBadVariableAreRejected() {
        assertThrows(IllegalArgumentException.class, () -> AbstractPathTransformer.create("Foo", "a", "b"));
        AbstractPathTransformer t = AbstractPathTransformer.create("ASPath", "A/?", "B/$1");
        // The pattern has one wildcard, so $1 has no value and transform throws.
        assertThrows(IllegalArgumentException.class, () -> t.transform("ASPath:A/x"));
    }
}
