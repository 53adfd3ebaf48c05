package lorlara.tresos.datamodel2.api.model.xpath;

import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.data.impl.JXPathNodeNodePointer;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import lorlara.tresos.datamodel2.data.node.xpath.WrappingJXPathException;
import lorlara.tresos.datamodel2.data.node.xpath.XPathPointer;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.api.log.APIInvalidOperationException;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.jxpath.studio.ExpressionContext;
import org.apache.commons.jxpath.studio.JXPathException;
import org.apache.commons.jxpath.studio.NodeSet;
import org.apache.commons.jxpath.studio.Pointer;
import org.apache.commons.jxpath.studio.ri.axes.InitialContext;
import org.apache.commons.jxpath.studio.ri.model.NodePointer;
import org.apache.commons.jxpath.studio.util.TypeUtils;

/**
 ****************************************************************************************************
 * <p>
 * This class is abstract.
 * The implementation of the XPath functions for XPath expressions.
 * </p><p>
 * <b>The jxpath evaluation passes INode or NodeSet objects as parameters, because
 * it cannot distinguish between INode and DCtxt parameters. Because of that
 * <code>toDCtxt(param)</code> is used to convert an INode or NodeSet parameter
 * to a DCtxt node.</b>
 * </p>
 ****************************************************************************************************
 */
public abstract class AbstractXPathFunctions
{
    /**
     * Returns a List of DCtxt objects for an Array of INodes.
     */
    private static List<DCtxt> getDCtxts(INode[] nodes)
    {
        List<DCtxt> ret = new Vector<DCtxt>();

        for (INode n : nodes)
        {
            // Nodes whose conversion throws are skipped, so the list can be shorter than the array
            // and its indexes need not match.
            try
            {
                ret.add(toDCtxt(n));
            }
            catch (Exception ex)
            {
                // ignoring exception at purpose;
            }
        }

        return ret;
    }

    /**
     * Converts a serie of objects (List) to an array of INode objects
     */
    private static INode[] toINodes(List< ? > list)
    {
        List<INode> ret = new Vector<INode>();
        for (Object o : list)
        {
            try
            {
                // Only an InvalidOperationException drops an element. An unrecognised object still
                // adds a null entry, because toINode returns null for it.
                ret.add(toINode(o));
            }
            catch (InvalidOperationException ex)
            {
                // ignoring exception at purpose
            }
        }

        return ret.toArray(new INode[0]);
    }

    /**
     * only resolves most inner list structure (NodeSet or List).
     * Other Objects are added as one parameter.
     */
    protected static Object[] toValues(Object param)
    {
        Assert.assertNotNull("param", param);
        // Values, not nodes: a NodeSet is resolved to the values of its nodes.
        return toList(param, true);
    }

    /**
     * resolves most inner list structure (List and NodeSet only)
     * Other Objects are added as one parameter.
     */
    private static Object[] toList(Object param, boolean resolveValues)
    {
        Assert.assertNotNull("param", param);
        // A List is copied into a new array. A NodeSet yields its values or, with resolveValues
        // false, DCtxts of its nodes.
        if (param instanceof List<?>)
        {
            return ((List< ? >) param).toArray();
        }

        if (param instanceof NodeSet)
        {
            if (resolveValues)
            {
                return ((NodeSet) param).getValues().toArray();
            }
            else
            {
                // Pointers that cannot be converted are dropped, so the result may be shorter than
                // the set.
                return getDCtxts(toINodes(((NodeSet) param).getPointers())).toArray();
            }
        }

        // An Object array is returned as the same instance, not a copy. param must not be a
        // primitive array.
        if (param.getClass().isArray())
        {
            return (Object[]) param;
        }

        return new Object[] { param };
    }

    /**
     * Always fully resolves Parameterobject into String[]
     */
    protected static String[] toStrings(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        List< ? > l = null;
        // An empty NodeSet or List is an error rather than an empty result. A scalar becomes a
        // one-element array.
        if (param instanceof NodeSet)
        {
            l = ((NodeSet) param).getValues();
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
        }
        else if (param instanceof List)
        {
            l = (List< ? >) param;
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else if (param.getClass().isArray())
        {
            l = Arrays.asList((Object[]) param);
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else
        {
            return new String[] { toString(param) };
        }
        String[] ret = new String[l.size()];
        int i = 0;
        // Each element goes through toString, so a nested List or NodeSet adds only its first
        // element. ["a", ["b", "c"]] gives {"a", "b"}.
        for (Object o : l)
        {
            ret[i] = toString(o);
            i++;
        }

        return ret;
    }

    /**
     * Always fully resolves Parameterobject into int[]
     */
    protected static long[] toInts(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        List< ? > l = null;
        if (param instanceof NodeSet)
        {
            l = ((NodeSet) param).getValues();
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
        }
        else if (param instanceof List)
        {
            l = (List< ? >) param;
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else if (param.getClass().isArray())
        {
            l = Arrays.asList((Object[]) param);
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else
        {
            return new long[] { toInt(param) };
        }

        long[] ret = new long[l.size()];
        int i = 0;
        // Elements are converted with toInt, so ["1", "2"] gives {1, 2}, and a single element that
        // cannot be converted fails the whole call.
        for (Object o : l)
        {
            ret[i] = toInt(o);
            i++;
        }

        return ret;
    }

    /**
     * Always fully resolves Parameterobject into float[]
     */
    protected static double[] toFloats(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        List< ? > l = null;
        if (param instanceof NodeSet)
        {
            l = ((NodeSet) param).getValues();
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
        }
        else if (param instanceof List)
        {
            l = (List< ? >) param;
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else if (param.getClass().isArray())
        {
            l = Arrays.asList((Object[]) param);
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else
        {
            return new double[] { toFloat(param) };
        }

        double[] ret = new double[l.size()];
        int i = 0;
        // Elements are converted with toFloat, and one failure fails the whole call.
        for (Object o : l)
        {
            ret[i] = toFloat(o);
            i++;
        }

        return ret;
    }

    /**
     * Always fully resolves Parameterobject into boolean[]
     */
    protected static boolean[] toBools(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        List< ? > l = null;
        if (param instanceof NodeSet)
        {
            l = ((NodeSet) param).getValues();
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
        }
        else if (param instanceof List)
        {
            l = (List< ? >) param;
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else if (param.getClass().isArray())
        {
            l = Arrays.asList((Object[]) param);
            if (l.isEmpty())
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
        }
        else
        {
            return new boolean[] { toBool(param) };
        }

        boolean[] ret = new boolean[l.size()];
        int i = 0;
        // Elements are converted with toBool, and one failure fails the whole call.
        for (Object o : l)
        {
            ret[i] = toBool(o);
            i++;
        }

        return ret;
    }

    /**
     * Converts object to integer.
     * Only the first element of the evaluation will be converted.
     * param can be a simple value, list or NodeSet.
     */
    protected static long toInt(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        // Only the first element of a NodeSet or List is converted and the rest is ignored, so a
        // list [3, 4] gives 3.
        try
        {
            Iterator< ? > i;
            if (param instanceof NodeSet)
            {
                i = ((NodeSet) param).getValues().iterator();
                if (i.hasNext())
                {
                    // If the conversion yields null, unboxing throws NullPointerException, which
                    // is reported like any failed conversion.
                    return (Long) TypeUtils.convert(i.next(), Long.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
            else if (param instanceof List)
            {
                i = ((List< ? >) param).iterator();
                if (i.hasNext())
                {
                    return (Long) TypeUtils.convert(i.next(), Long.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
            else
            {
                return (Long) TypeUtils.convert(param, Long.class);
            }
        }
        catch (RuntimeException rte)
        {
            // The message renders the whole param, not just the element that failed.
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.CANNOT_CONVERT_INT(param.toString()), rte);
        }
    }

    /**
     * Converts object to float.
     * Only the first element of the evaluation will be converted.
     * param can be a simple value, list or NodeSet.
     */
    protected static double toFloat(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        try
        {

            Iterator< ? > i;
            if (param instanceof NodeSet)
            {
                i = ((NodeSet) param).getValues().iterator();
                if (i.hasNext())
                {
                    return (Double) TypeUtils.convert(i.next(), Double.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
            else if (param instanceof List)
            {
                i = ((List< ? >) param).iterator();
                if (i.hasNext())
                {
                    return (Double) TypeUtils.convert(i.next(), Double.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
            else
            {
                return (Double) TypeUtils.convert(param, Double.class);
            }
        }
        catch (RuntimeException rte)
        {
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.CANNOT_CONVERT_FLOAT(param.toString()), rte);
        }
    }

    /**
     * Converts object to String.
     * Only the first element of the evaluation will be converted.
     * param can be a simple value, list or NodeSet.
     */
    protected static String toString(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        try
        {

            Iterator< ? > i;
            if (param instanceof NodeSet)
            {
                i = ((NodeSet) param).getValues().iterator();
                if (i.hasNext())
                {
                    return (String) TypeUtils.convert(i.next(), String.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
            else if (param instanceof List)
            {
                i = ((List< ? >) param).iterator();
                if (i.hasNext())
                {
                    return (String) TypeUtils.convert(i.next(), String.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
            else
            {
                return (String) TypeUtils.convert(param, String.class);
            }
        }
        catch (RuntimeException rte)
        {
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.CANNOT_CONVERT_STRING(param.toString()), rte);
        }
    }

    /**
     * Converts object to boolean.
     * Only the first element of the evaluation will be converted.
     * param can be a simple value, list or NodeSet.
     */
    protected static boolean toBool(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        try
        {
            Iterator< ? > i;
            if (param instanceof NodeSet)
            {
                i = ((NodeSet) param).getValues().iterator();
                if (i.hasNext())
                {
                    return (Boolean) TypeUtils.convert(i.next(), Boolean.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_NODESET());
            }
            else if (param instanceof List)
            {
                i = ((List< ? >) param).iterator();
                if (i.hasNext())
                {
                    return (Boolean) TypeUtils.convert(i.next(), Boolean.class);
                }

                throw new APIInvalidOperationException(DataModel2APIOperationStatus.EMPTY_LIST());
            }
            else
            {
                return (Boolean) TypeUtils.convert(param, Boolean.class);
            }
        }
        catch (RuntimeException rte)
        {
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.CANNOT_CONVERT_BOOLEAN(param.toString()), rte);
        }
    }

    /**
     * Converts the Object to a String. param can be a simple value, list or NodeSet.
     * Space is the separator used.
     */
    protected static String listToString(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        return listToString(param, " ");
    }

    /**
     * Resolves the referencable nodes of the reference node given by param and
     * then converts param to a String, using space as the separator.
     */
    protected static String accessReferenceNode(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        try
        {
            // The node must be a ReferenceSchemaNode with at least one bound data node. Only an
            // InvalidOperationException from this lookup is translated.
            INode node = toINode(param);
            // When param is not a node representation, the lookup is skipped and param is only
            // converted to text.
            if (node != null)
            {
                ReferenceSchemaNode refNode = (ReferenceSchemaNode) node;
                ReferenceDataNode referenceDataNode = (ReferenceDataNode) refNode.getBoundDataNodes(0).get(0);
                ReferenceSchemaNode iSchemaNode = (ReferenceSchemaNode) referenceDataNode.getBoundSchemaNode();
                iSchemaNode.getReferencableNodes(referenceDataNode);
            }
        }
        catch (InvalidOperationException e)
        {
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.JXPATH_EXCEPTION(e.getMessage()), e);

        }
        // The result is the text of param itself, built as in listToString.
        return listToString(param, " ");
    }

    /**
     * Converts the Object to a String. param can be a simple value, list or NodeSet.
     * The elements of a List or NodeSet are joined with the given delimiter.
     */
    protected static String listToString(Object param, String delim)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        Assert.assertNotNull("delim", delim);
        // Anything that is neither a NodeSet nor a List is rendered with its own toString, not
        // with TypeUtils.
        String text = param.toString();
        if (param instanceof NodeSet)
        {
            try
            {
                String s;
                text = "";
                Iterator< ? > i = ((NodeSet) param).getValues().iterator();
                // Each value is prefixed with the delimiter, and the first delimiter is cut off
                // afterwards. Values "a","b" with " " build " a b" and give "a b". An empty set
                // leaves "", so the cut is skipped.
                while (i.hasNext())
                {
                    // NodeSet values are converted to text with TypeUtils, so numbers and booleans
                    // are written out. Only a JXPathException is translated.
                    s = (String) TypeUtils.convert(i.next(), String.class);
                    text = text + delim + s;
                }

                if (text.length() > 0)
                {
                    text = text.substring(delim.length());
                }
            }
            catch (JXPathException jxpe)
            {
                throw new APIInvalidOperationException(DataModel2APIOperationStatus.JXPATH_EXCEPTION(jxpe.getMessage()), jxpe);
            }
        }

        if (param instanceof List)
        {
            String s;
            text = "";
            Iterator< ? > i = ((List< ? >) param).iterator();
            while (i.hasNext())
            {
                // List elements go through toString, so a nested List or NodeSet adds only its
                // first element.
                s = toString(i.next());
                text = text + delim + s;
            }

            if (text.length() > 0)
            {
                text = text.substring(delim.length());
            }
        }

        return text;
    }

    /**
     * Converts the object to a single DCtxt.
     */
    protected static DCtxt toDCtxt(Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        try
        {
            // Values that are not node representations give null rather than an exception. Only a
            // failing path or pointer resolution throws.
            INode n = toINode(param);
            if (n == null)
            {
                return null;
            }
            return new DCtxt(n);
        }
        catch (InvalidOperationException ex)
        {
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.CANNOT_CONVERT_TO_DCTXT(param, ex.getMessage()), ex);
        }
    }

    /**
     * Converts the object to DCtxt.
     * The param can be a List or NodeSet.
     */
    protected static List<DCtxt> toDCtxts(CurrentContext context, Object param)
        throws APIInvalidOperationException
    {
        Assert.assertNotNull("param", param);
        List<DCtxt> ret = new Vector<DCtxt>();
        try
        {
            // List elements are resolved with the ExpressionContext of the evaluation, so Strings
            // in the list act as paths. context is dereferenced only here and must be non-null for
            // List input.
            if (param instanceof List)
            {
                for (Object o : (List< ? >) param)
                {
                    ret.add(new DCtxt(toINode(context.getContext(), o)));
                }

                return ret;
            }

            if (param instanceof NodeSet)
            {
                // A NodeSet contributes every node it holds, unlike the single-value conversions,
                // which use only the first.
                List<Object> pointers = ((NodeSet) param).getPointers();
                for (Object o : pointers)
                {
                    ret.add(new DCtxt(toINode(o)));
                }
                return ret;
            }

            // A single value is resolved without context. A String here therefore gives an empty
            // list, as does any other unrecognised value.
            INode n = toINode(param);
            if (n == null)
            {
                return ret;
            }
            ret.add(new DCtxt(n));
            return ret;
        }
        catch (InvalidOperationException ex)
        {
            throw new APIInvalidOperationException(DataModel2APIOperationStatus.CANNOT_CONVERT_TO_DCTXT(param, ex.getMessage()), ex);
        }
    }

    /**
     * Tries to convert the return value to any probably used format.
     * Converts a DCtxt or NodeSet to a PathPointer.
     */
    protected static Object getReturnValue(CurrentContext context, Object param)
        throws CtxtException
    {
        Assert.assertNotNull("context", context);
        Assert.assertNotNull("param", param);
        try
        {
            // Lists are converted one level deep. DCtxt and NodeSet entries become PathPointers,
            // and everything else passes through unchanged.
            if (param instanceof List)
            {
                List<Object> nodes = new Vector<Object>();
                List< ? > list = (List< ? >) param;
                for (Object o : list)
                {
                    if (o instanceof DCtxt)
                    {
                        nodes.add(toPathPointer(context, (DCtxt) o));
                    }
                    else if (o instanceof NodeSet)
                    {
                        nodes.add(toPathPointer(o));
                    }
                    else
                    {
                        nodes.add(o);
                    }
                }
                return nodes;
            }
            else if (param instanceof DCtxt)
            {
                return toPathPointer(context, (DCtxt) param);
            }
            else if (param instanceof NodeSet)
            {
                // A NodeSet is reduced to the PathPointer of its first node. This is null for an
                // empty set or for a node that is not a PathPointer.
                return toPathPointer(param);
            }
            else
            {
                // Strings, numbers and booleans go back to JXPath as they are.
                return param;
            }
        }
        catch (InvalidOperationException ie)
        {
            throw new CtxtException(DataModel2APIOperationStatus.CANNOT_CONVERT_RETURN_VALUE(param), ie);
        }
    }

    /**
     * Converts a single DCtxt to a PathPointer
     */
    private static PathPointer toPathPointer(CurrentContext context, DCtxt d)
        throws CtxtException, InvalidOperationException
    {
        // The path of the DCtxt is resolved relative to the node of the calling context, so
        // context.m_node must be set. It stays null when CurrentContext could not resolve its
        // node.
        INode n = context.m_node;
        n = n.getINodeByPath(d.getPath(), null);
        JXPathNodeNodePointer poi = new JXPathNodeNodePointer(new XPathPointer(n, 1, null),
            new Locale("en"));
        return poi.getPathPointer();
    }

    /**
     * Converts different inputs (NodeSet, NodePointer, PathPointer, INode)
     * into an INode object. Other inputs result in null.
     */
    private static INode toINode(Object param)
        throws InvalidOperationException
    {
        Assert.assertNotNull("param", param);
        return toINode(null, param);
    }

    /**
     * Converts an Object representing another type in an jxpath evaluation to an INode.
     * A String is resolved as a path relative to the given context, if there is one.
     */
    private static INode toINode(ExpressionContext context, Object param)
        throws InvalidOperationException
    {
        // A NodeSet stands for its first node only. The result is null when the set is empty or
        // its node is not an INode.
        if ((param instanceof NodeSet) || (param instanceof NodePointer))
        {
            PathPointer pointer = toPathPointer(param);
            return ((pointer == null) || !(pointer.getNode() instanceof INode)) ? null : (INode) pointer.getNode();
        }
        else if (param instanceof PathPointer)
        {
            return (((PathPointer) param).getNode() instanceof INode) ? (INode) ((PathPointer) param).getNode() : null;
        }
        else if (param instanceof INode)
        {
            return (INode) param;
        }
        else if (param instanceof String && context != null)
        {
            return getNodeByPath(context, (String) param, null);
        }

        // Numbers, booleans and other plain values yield null rather than an exception.
        return null;
    }

    /**
     * Kind of this function tries to get a PathPointer
     * from the given object parameter. The object param
     * can be a representation of an object of different
     * RIs (JXPath implementations) used for an evaluation.
     * NodeSet:
     * For example a NodeSet.getPointers.get(0) returns a
     * NodePointer, because of that a getImmediateNode is
     * called in order to get a PathPointer.
     * NodePointer:
     * In order to get a PathPointer a getImmediateNode
     * is called on the given parameter.
     */
    private static PathPointer toPathPointer(Object param)
        throws InvalidOperationException
    {
        try
        {
            if (param instanceof NodeSet)
            {
                NodePointer p = null;
                try
                {
                    // Only the first pointer of the set is used. An empty set, or a first entry
                    // that is not a NodePointer, throws here and yields null instead of an error.
                    p = (NodePointer) ((NodeSet) param).getPointers().get(0);
                }
                catch (Exception e)
                {
                    p = null;
                }
                if (p == null)
                {
                    return null;
                }
                // A pointer whose immediate node is not a PathPointer also yields null.
                if (!(p.getImmediateNode() instanceof PathPointer))
                {
                    return null;
                }

                return (PathPointer) p.getImmediateNode();
            }
            else if (param instanceof PathPointer)
            {
                return (PathPointer) param;
            }
            else if (param instanceof NodePointer)
            {
                if (!(((NodePointer) param).getImmediateNode() instanceof PathPointer))
                {
                    return null;
                }

                return (PathPointer) ((NodePointer) param).getImmediateNode();
            }
        }
        catch (JXPathException jxpe)
        {
            throw new WrappingJXPathException(jxpe);
        }

        // Any other type, including a plain INode, yields null.
        return null;
    }

    /**
     * Obtains the INode of the root context of the evaluation.
     */
    private static INode getRootNode(ExpressionContext context)
        throws InvalidOperationException
    {
        try
        {
            // context must be an InitialContext, or the cast throws ClassCastException. A root
            // that is not a PathPointer gives null.
            Object o = ((InitialContext) context).getRootContext().getCurrentNodePointer().getNode();
            if (!(o instanceof PathPointer))
            {
                return null;
            }

            return ((PathPointer) o).getNodeAsINode();
        }
        catch (JXPathException jxpe)
        {
            throw new WrappingJXPathException(jxpe);
        }
    }

    /**
     * Obtains the first INode specified by the given path
     */
    private static INode getNodeByPath(ExpressionContext context, String path, String pointerType)
        throws InvalidOperationException
    {
        INode[] nodes = getNodesByPath(context, path, pointerType);
        return ((nodes == null) || (nodes.length == 0)) ? null : nodes[0];
    }

    /**
     * Obtains the INodes specified by the given path
     */
    private static INode[] getNodesByPath(ExpressionContext context, String path, String pointerType)
        throws InvalidOperationException
    {
        // A null or empty path gives null, not an empty array. The same holds when nothing matches
        // or no match is an INode, so callers see either null or a non-empty array.
        if ((path == null) || "".equals(path))
        {
            return null;
        }

        PathPointer[] target;
        // The pointer type is prefixed only to unqualified paths. With type "t", "a/b" becomes
        // "t:a/b", while "u:a/b" stays as it is.
        if (pointerType != null && !path.contains(":"))
        {
            path = pointerType + ":" + path;
        }
        // Paths resolve relative to the node the function is called on. The evaluation root is the
        // start only when there is no such node.
        INode contextNode = getContextNode(context);
        if (contextNode != null)
        {
            target = contextNode.getNodesByPath(path, getNodeFlags(context), null);
        }
        else
        {
            target = getRootNode(context).getNodesByPath(path, getNodeFlags(context), null);
        }

        if ((target == null) || (target.length == 0))
        {
            return null;
        }

        Vector<INode> nodes = new Vector<INode>();
        for (PathPointer pointer : target)
        {
            if (pointer.getNodeAsINode() != null)
            {
                nodes.add(pointer.getNodeAsINode());
            }
        }

        if (nodes.size() == 0)
        {
            return null;
        }

        return nodes.toArray(new INode[nodes.size()]);
    }

    /**
     * Returns the INode for which the current XPath function is getting called
     */
    private static INode getContextNode(ExpressionContext context)
        throws InvalidOperationException
    {
        try
        {
            Pointer contextNodePointer = context.getContextNodePointer();
            if (contextNodePointer == null)
            {
                return null;
            }

            Object o = contextNodePointer.getNode();
            if (!(o instanceof PathPointer))
            {
                return null;
            }

            return ((PathPointer) o).getNodeAsINode();
        }
        catch (JXPathException jxpe)
        {
            throw new WrappingJXPathException(jxpe);
        }
    }

    /**
     * Returns the node flags of the context node pointer, or 0 if it has none.
     */
    private static int getNodeFlags(ExpressionContext context)
    {
        Pointer pointer = context.getContextNodePointer();
        // A JXPathNodeNodePointer carries its flags in the wrapped PathPointer. Any other pointer,
        // or none, gives 0.
        if (pointer instanceof JXPathNodeNodePointer)
        {
            PathPointer pp = ((JXPathNodeNodePointer) pointer).getPathPointer();
            return pp.getNodeFlags();
        }
        if (pointer instanceof PathPointer)
        {
            return ((PathPointer) pointer).getNodeFlags();
        }
        return 0;
    }
}
