/*
 * Rewrites typed paths by splitting a match pattern into delimiter-separated tokens, matching it
 * against a path of the same type, and rebuilding a replacement pattern from the captured text,
 * which it references as $n or ${n}. A wildcard token, or a wildcard inside a token, captures
 * text. The static create method builds a subclass from its type name through reflection. The
 * constructor tokenizes both patterns once. transform and matches then check and strip the path's
 * type with getPath, tokenize the path, and run the private matches, which calls doMatch for each
 * token and fills one capture list in order.
 */
package lorlara.tresos.datamodel2.api.model.path;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.lib2.api.internal.Assert;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractPathTransformer
{
    /**
     * Looks up the class named package + "." + type + "Transformer", so type "ASPath" gives
     * ASPathTransformer. It checks that the class extends this one and calls its (String, String)
     * constructor with match and repl; each failure goes to an Assert call.
     */
    public static AbstractPathTransformer create(String type, String match, String repl) throws CtxtException
    {
        Assert.assertNotEmpty("type", type);

        Class cls;
        String pkg = AbstractPathTransformer.class.getPackage().getName();
        String clsName = pkg + "." + type + "Transformer";

        try
        {
            cls = Class.forName(clsName);
            if (cls == null) throw new ClassNotFoundException();
        }
        catch (Exception e)
        {
            Assert.assertTrue("Unknown path type " + type, false);
            return null;
        }

        if (!AbstractPathTransformer.class.isAssignableFrom(cls))
            Assert.assertState("Illegal path type " + type, false);

        Constructor ctor;
        try
        {
            // getConstructor finds only public constructors, so a subclass needs a public
            // constructor with exactly two String parameters.
            ctor = cls.getConstructor(String.class, String.class);
            if (ctor == null) throw new NoSuchMethodException();
        }
        catch (Exception e)
        {
            Assert.assertState("Illegal path type " + type, false);
            return null;
        }

        try
        {
            return (AbstractPathTransformer) ctor.newInstance(match, repl);
        }
        catch (Exception e)
        {
            Assert.assertState("Illegal path type " + type, false);
            return null;
        }
    }

    private String m_type;
    private String[] m_matchTokens;
    private String[] m_replTokens;
    /**
     * Set when the match pattern ends with the delimiter; paths may then have more tokens than the
     * pattern, and the surplus becomes one extra capture.
     */
    private boolean m_isOpenEnd = false;

    /**
     * Leaves both token arrays null, so a subclass built this way needs its own transform and
     * matches, since the base versions read those arrays.
     */
    protected AbstractPathTransformer(String type)
    {
        Assert.assertNotEmpty("type", type);

        m_type = type;
    }

    protected AbstractPathTransformer(String type, String match, String repl)
    {
        Assert.assertNotEmpty("type", type);
        Assert.assertNotNull("match", match);
        Assert.assertNotNull("repl", repl);

        // Any type part of the patterns is dropped here through PathPointer.getWithoutType and is
        // not compared with type.
        match = PathPointer.getWithoutType(match);
        repl = PathPointer.getWithoutType(repl);
        // doGetDelimiter is an overridable call made during construction, so an override runs
        // before the subclass's own fields are set and must not depend on them.
        String delim = doGetDelimiter();

        Assert.assertNotEmpty("match", match);
        Assert.assertNotNull("repl", repl);
        Assert.assertNotEmpty("delim", delim);

        m_type = type;
        m_matchTokens = tokenizeMatch(match);
        m_replTokens = tokenizeRepl(repl);
        // String.split drops trailing empty strings, so "a/b/" tokenizes to [a, b] just like
        // "a/b"; only this endsWith check keeps the open end.
        if (match.endsWith(delim))
            m_isOpenEnd = true;
    }

    public String getType()
    {
        return m_type;
    }

    /**
     * Returns the input unchanged when its type differs or it does not match. For example, match
     * "a/?/c" with repl "x/$0" on an ASPath path a/b/c gives tokens [a, b, c] and captures [b];
     * the repl tokens [x, $0] then build "x/b", and the output type puts "ASPath:" in front.
     */
    public String transform(String path) throws CtxtException
    {
        String cleanPath = getPath(path);

        if (cleanPath == null)
            return path;

        String[] pathTokens = tokenizePath(cleanPath);
        List<String> variables = new Vector<String>();

        if (!matches(pathTokens, variables))
            return path;

        String delim = doGetDelimiter();
        String varPrefix = doGetVariablePrefix();

        StringBuffer b = new StringBuffer("");
        for (int i = 0; i < m_replTokens.length; i++)
        {
            String replToken = m_replTokens[i];
            if (!replToken.contains(varPrefix))
                b.append(replToken);
            else
                b.append(expandVariables(replToken, variables));
            if (i != m_replTokens.length - 1)
                b.append(delim);
        }

        String outputType = doGetOutputType();
        // A non-empty output type gets a colon; an empty one, as XPath returns, inserts nothing,
        // and null skips the insert.
        if (outputType != null && !"".equals(outputType))
            outputType += ":";
        if (outputType != null)
            b.insert(0, outputType);

        return b.toString();
    }

    public boolean matches(String path) throws CtxtException
    {
        String cleanPath = getPath(path);

        if (cleanPath == null)
            return false;

        if (cleanPath.length() == 0)
            return false;

        String[] pathTokens = tokenizePath(cleanPath);

        return matches(pathTokens, null);
    }

    protected String getPath(String path)
    {
        if (path == null || path.length() == 0) return null;

        String inputType = PathPointer.getType(path);
        if (!m_type.equals(inputType))
            return null;

        path = PathPointer.getWithoutType(path);
        if ("".equals(path)) return null;

        return path;
    }

    /**
     * String.split reads the delimiter as a regular expression, so any delimiter override is taken
     * with its regex meaning.
     */
    protected String[] tokenizeMatch(String match) throws CtxtException
    {
        return match.split(doGetDelimiter());
    }

    protected String[] tokenizeRepl(String repl) throws CtxtException
    {
        return repl.split(doGetDelimiter());
    }

    protected String[] tokenizePath(String path) throws CtxtException
    {
        return path.split(doGetDelimiter());
    }

    protected abstract String doGetOutputType();

    protected String doGetDelimiter()
    {
        return "/";
    }

    /**
     * A token equal to the wildcard captures the whole path token, and a token without a wildcard
     * must equal the path token exactly. Otherwise the literals between wildcards must appear in
     * order, and each gap becomes one capture. With null variables only the true or false result
     * is computed.
     */
    protected boolean doMatch(String matchToken, String pathToken, List<String> variables)
    {
        String wildcard = doGetWildcard();
        Assert.assertNotEmpty("doGetWildcard()", wildcard);
        if (wildcard.equals(matchToken))
        {
            if (variables != null)
                variables.add(pathToken);
            return true;
        }

        if (!matchToken.contains(wildcard))
            return matchToken.equals(pathToken);

        // Escapes the wildcard for the split regex: "a?c?e" gives literals [a, c, e], and "a?"
        // gives [a] because the trailing empty string is dropped.
        String literals[] = matchToken.split("\\" + wildcard);

        if (!matchToken.endsWith(wildcard) && !pathToken.endsWith(literals[literals.length - 1]))
            return false;
        if (!pathToken.startsWith(literals[0]))
            return false;

        // The captures of this token are collected apart and appended after those of earlier tokens.
        List<String> tokenVariables = (variables != null) ? new Vector<String>() : null;
        int last = findLiterals(literals, 1, pathToken, literals[0].length(), tokenVariables);
        if (last == -1) return false;
        if (variables != null)
            variables.addAll(tokenVariables);

        // A trailing wildcard captures everything after the last matched literal, so "a?" on "abc"
        // captures "bc".
        if (matchToken.endsWith(wildcard) && variables != null)
            variables.add(pathToken.substring(last));
        return true;
    }

    /**
     * Returns the index just past the last literal, or -1 when the literals don't fit. Each level
     * inserts its gap at the front of the list after the deeper levels have added theirs, so
     * captures come out left to right. For example, "a?c?e" on "abcde" finds c at 2 and e at 4,
     * adds "d", then inserts "b", giving [b, d] and returning 5.
     */
    private int findLiterals(String[] literals, int literalNo, String pathToken, int idx, List<String> variables)
    {
        if (literalNo >= literals.length)
            return idx;

        String literal = literals[literalNo];
        int len = literal.length();

        int start, last;
        int tokenEnd = pathToken.length();

        // Try the rightmost occurrences first and backtrack until the remaining literals fit
        do
        {
            start = pathToken.lastIndexOf(literal, tokenEnd - 1);
            last = start + len;
            if (start >= idx)
            {
                last = findLiterals(literals, literalNo + 1, pathToken, last, variables);
                if (last != -1)
                    break;
                // The later literals did not fit after this occurrence, so the search goes on for
                // one that starts further left.
                tokenEnd = start;
            }
        }
        while (start >= idx);

        if (start < idx)
            return -1;

        if (variables != null)
            variables.add(0, pathToken.substring(idx, start));

        return last;
    }

    protected String doGetWildcard()
    {
        return "?";
    }

    protected String doGetVariablePrefix()
    {
        return "$";
    }

    protected String doTransformVariableValue(int varNo, String variableValue) throws CtxtException
    {
        return variableValue;
    }

    /**
     * Captures are appended token by token, so $0 is the first wildcard of the leftmost token that
     * has one.
     */
    private boolean matches(String[] pathTokens, List<String> variables) throws CtxtException
    {
        if (m_isOpenEnd)
        {
            if (pathTokens.length < m_matchTokens.length)
                return false;
        }
        else
        {
            if (pathTokens.length != m_matchTokens.length)
                return false;
        }

        for (int i = 0; i < m_matchTokens.length; i++)
        {
            if (!doMatch(m_matchTokens[i], pathTokens[i], variables))
                return false;
        }

        // Joins the surplus tokens again with the delimiter into one final capture, so match "a/"
        // on "a/b/c/d" adds "b/c/d".
        if (m_isOpenEnd && variables != null && pathTokens.length > m_matchTokens.length)
        {
            String delim = doGetDelimiter();

            StringBuffer b = new StringBuffer(pathTokens[m_matchTokens.length]);
            for (int i = m_matchTokens.length + 1; i < pathTokens.length; i++)
            {
                b.append(delim);
                b.append(pathTokens[i]);
            }

            variables.add(b.toString());
        }

        return true;
    }

    /**
     * Copies the text between variable references and replaces each reference, so "n_$0_${1}" with
     * captures [b, d] becomes "n_b_d".
     */
    private String expandVariables(String token, List<String> variables) throws CtxtException
    {
        StringBuffer b = new StringBuffer();
        int start = 0, pos, idx;
        String varPrefix = doGetVariablePrefix();
        Assert.assertNotEmpty("doGetVariablePrefix", varPrefix);
        int prefixLen = varPrefix.length();

        while ((idx = token.indexOf(varPrefix, start)) != -1)
        {
            b.append(token.substring(start, idx));
            pos = idx + prefixLen;
            start = expandVariable(token, pos, variables, b);
        }
        if (start < token.length())
            b.append(token.substring(start));

        return b.toString();
    }

    private int expandVariable(String token, int idx, List<String> variables, StringBuffer b) throws CtxtException
    {
        Assert.assertTrue("Invalid token " + token + ": invalid syntax", idx < token.length());
        Assert.assertTrue("Missing mating '}' in " + token, !token.contains("{") || token.contains("}"));

        // Braces are optional, and numbers are zero-based indexes into the captures. lookingAt
        // requires the number to start right after the prefix, and m.end() is where copying
        // resumes.
        Pattern p = Pattern.compile("\\{?([0-9]+)\\}?");
        Matcher m = p.matcher(token);
        m.region(idx, token.length());
        Assert.assertTrue("Invalid token " + token + ": invalid syntax", m.lookingAt());

        int varNo = Integer.parseInt(m.group(1));
        Assert.assertTrue("Invalid variable no " + varNo + " in token " + token, varNo >= 0 && varNo < variables.size());

        // If the hook returns null, the reference is left out of the output.
        String value = doTransformVariableValue(varNo, variables.get(varNo));
        if (value != null)
            b.append(value);

        return m.end();
    }
}
