/*
 * Var is the facade scripts use to read and write typed variable values in the data model, always
 * relative to the node of the current context held in the inherited m_helper. Each public method
 * first picks a node: the context node itself, a relative path, or a 1-based index into a list of
 * variables. It then hands that node to a package-private INode overload, which checks it with
 * isVar and reads the value string or writes one. Reads convert the string to boolean, long,
 * BigInteger or double; writes turn typed arguments into strings and pass them to the operation
 * classes in the internal package. Variants taking an IMExpr evaluate it against all contexts and
 * repeat the single-value getter on each result. Failures call usageNodeError or m_helper.error
 * and then return a sentinel such as null, false, -1 or NOVAR rather than throwing.
 */
package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.api.model.internal.AddInsertOperation;
import lorlara.tresos.datamodel2.api.model.internal.AddValuesOperation;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.api.model.internal.SetAttributeOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetAutoOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetAutoValueOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetValueOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetValuesOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddInsertTypedOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddValuesOperation;
import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.IRangeCheckAttribute;
import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.types.BooleanSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.FloatSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.IntegerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.StringSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.converters.BooleanValues;
import lorlara.tresos.lib2.util.converters.IntegerValues;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Typed accessor over variable nodes; it adds no fields and works entirely through the
 * ContextHelper m_helper inherited from Any, so every call sees the node, contexts, flags and
 * options of that helper at the time of the call.
 */
public class Var extends Any {
  // Basic variable types
  public static final int NOVAR = -1;
  /**
   * Type codes returned by getVarType; UNKNOWN marks a variable whose schema or node type matches
   * none of the four basic kinds, while NOVAR above is returned only when the node is rejected or
   * is not a variable at all.
   */
  public static final int UNKNOWN = 0;
  public static final int STRING = 1;
  public static final int INT = 2;
  public static final int FLOAT = 3;
  public static final int BOOL = 4;

  /**
   * Package-private, so instances are created only from this package with a helper that already
   * carries the current context; the helper is stored by Any.
   */
  Var(ContextHelper helper) {
    super(helper);
  }

  //
  // Methods for general values
  //

  @SuppressWarnings("resource")
  public List<String> getNames(IMExpr expr) throws CtxtException {
    // Evaluates the expression against every context of the helper; a null evaluation result gives
    // null, an empty one gives an empty list, and each hit whose var is not a variable or has a
    // null name is skipped, so the list can be shorter than the number of hits.
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    // Each DCtxt carries its own Var bound to the hit node, so isVar and getName below are asked
    // of that node, not of this object's context.
    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;

    Vector<String> v = new Vector<String>();
    if (l.size() == 0)
      return v;

    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      if (!c.var.isVar())
        continue;
      String name = c.var.getName();
      if (name == null)
        continue;
      v.add(name);
    }

    return v;
  }

  /**
   * Non-variables are answered with false after a usage error; only real variables are passed on
   * to the inherited check, and then with the node returned by getTargetNode instead of the raw
   * node.
   */
  @Override
  boolean isEnabled(INode node) throws CtxtException {
    if (!isVar(node)) {
      usageNodeError("node is no variable");
      return false;
    }
    return super.isEnabled(m_helper.getTargetNode(node));
  }

  /**
   * As in isEnabled, a non-variable yields false, meaning it is reported as not read-only after
   * the usage error, and the inherited check sees the target node.
   */
  @Override
  boolean isReadonly(INode node) throws CtxtException {
    if (!isVar(node)) {
      usageNodeError("node is no variable");
      return false;
    }
    return super.isReadonly(m_helper.getTargetNode(node));
  }

  /**
   * Tests the node of the current context without any path or index.
   */
  public boolean isVar() throws CtxtException {
    return isVar(m_helper.getNode());
  }

  // Check if the node defined by path is a variable OR a list of variables
  public boolean isVar(String path) throws CtxtException {
    // Path must be non-empty; it is resolved relative to the current context before the node test.
    Assert.assertNotEmpty("path", path);
    return isVar(m_helper.getNode(path));
  }

  // Check if the node is a variable OR a list of variables
  boolean isVar(INode node) throws CtxtException {
    // Nodes the helper does not accept are rejected before type resolution, so getTypeNode is
    // never called on them.
    if (!m_helper.accept(node))
      return false;
    // The node is replaced by its type node for VariableDataNode; a data variable counts unless it
    // is a reference, and a schema variable counts unless it is a reference schema, so references
    // never pass on either side.
    node = m_helper.getTypeNode(node, VariableDataNode.class);
    return (node instanceof VariableDataNode && !(node instanceof ReferenceDataNode))
        || (node instanceof AbstractVariableSchemaNode && !(node instanceof ReferenceSchemaNode));
  }

  /**
   * Type code of the current context's node; see the INode overload for how it is chosen.
   */
  public int getVarType() throws CtxtException {
    return getVarType(m_helper.getNode());
  }

  // Determine basic data type of variable defined by path
  public int getVarType(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    // Path is resolved relative to the current context; an empty path fails the assertion before
    // any lookup.
    return getVarType(m_helper.getNode(path));
  }

  /**
   * Picks the type from the schema when one is reachable and falls back to the node's own type
   * name otherwise. For example, a data node bound to an IntegerSchemaNode gives INT, and an
   * unbound node whose getNodeType is "FLOAT" gives FLOAT. Invalid or non-variable nodes give
   * NOVAR after a usage error, which also makes isString, isBool, isInt and isFloat raise that
   * error for such nodes.
   */
  int getVarType(INode node) throws CtxtException {
    if (!m_helper.accept(node)) {
      usageNodeError(node, "is not valid");
      return NOVAR;
    }
    // The accept test above already ran inside isVar too; this second test separates the two error
    // messages, "is not valid" and "is no variable".
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return NOVAR;
    }
    // isVar resolved the type node only for its own local use, so the resolution is repeated here
    // before the schema lookup.
    node = m_helper.getTypeNode(node, VariableDataNode.class);
    ISchemaNode schemaNode = null;
    // A data node yields its bound schema, which may be null when the node is not bound to any
    // schema.
    if (node instanceof IDataNode) {
      // Variable is data node
      schemaNode = ((IDataNode)node).getBoundSchemaNode();
    }
    // A node that is itself a schema node serves as its own schema; this test runs after the data
    // node test and would override it.
    if (node instanceof ISchemaNode) {
      // Variable is schema node
      schemaNode = (ISchemaNode)node;
    }
    // Without a schema the node type string decides; any name other than the four listed,
    // including null, gives UNKNOWN.
    if (schemaNode == null) {
      // Fallback, use node type
      String type = node.getNodeType();
      if ("STRING".equals(type))
        return STRING;
      if ("INTEGER".equals(type))
        return INT;
      if ("FLOAT".equals(type))
        return FLOAT;
      if ("BOOLEAN".equals(type))
        return BOOL;
      return UNKNOWN;
    }
    // schema available, use type from schema node
    if (schemaNode instanceof  StringSchemaNode)
      return STRING;
    // Order of these instanceof tests only matters if a schema class extended more than one of
    // them; the first match wins.
    if (schemaNode instanceof  IntegerSchemaNode)
      return INT;
    if (schemaNode instanceof  FloatSchemaNode)
      return FLOAT;
    if (schemaNode instanceof  BooleanSchemaNode)
      return BOOL;
    return UNKNOWN;
  }

  /**
   * String value of the current context's node, or null on error.
   */
  public String getValue() throws CtxtException {
    return getValue(m_helper.getNode());
  }

  // Get string value of variable defined by path
  public String getValue(String path) throws CtxtException {
    // Path must be non-empty and is resolved from the current context.
    Assert.assertNotEmpty("path", path);
    return getValue(m_helper.getNode(path));
  }

  // Get string value of the variable at index i of a list of variables
  public String getValue(int idx) throws CtxtException {
    // Indices here are 1-based, so 0 or a negative value fails the assertion; the index is handed
    // to getNode unchanged together with the VariableDataNode class.
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getValue(m_helper.getNode(idx, VariableDataNode.class));
  }

  // Get string value of the i-th variable of a list of variables defined by
  // path
  public String getValue(String path, int idx) throws CtxtException {
    // Both path and 1-based index are checked before the indexed lookup under that path.
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getValue(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Unlike getString, this reader rejects only a null target node and does not call isVar, so any
   * non-null target node is read through m_helper.getValue.
   */
  String getValue(INode node) throws CtxtException {
    // The target node, not the node passed in, is the one whose value is read.
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (node == null) {
      usageNodeError(node, "is no variable");
      return null;
    }
    // Reading goes through the helper rather than node.getValue, so the helper decides which flags
    // apply.
    return m_helper.getValue(node);
  }

  /**
   * All values of the current context's variable or of the list that hosts it; see getValueList.
   */
  public String[] getValues() throws CtxtException {
    return getValues(m_helper.getNode());
  }

  /**
   * No emptiness assertion on path here, unlike the single-value getters; the path goes straight
   * to getNode.
   */
  public String[] getValues(String path) throws CtxtException {
    return getValues(m_helper.getNode(path));
  }

  /**
   * Same traversal as getNames, but collects each hit's string value; null values are dropped, so
   * the array can be shorter than the hit count, and an empty hit list gives a new empty array
   * rather than null.
   */
  @SuppressWarnings("resource")
  public String[] getValues(IMExpr expr) throws CtxtException {
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;
    if (l.size() == 0)
      return new String[0];

    Vector<String> v = new Vector<String>();
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      // Hits that are not variables contribute nothing and do not leave gaps in the result.
      if (!c.var.isVar())
        continue;
      String value = c.var.getValue();
      if (value == null)
        continue;
      v.add(value);
    }

    // Converting with a pre-sized array gives a String[] whose length equals the number of kept
    // values.
    return v.toArray(new String[v.size()]);
  }

  /**
   * Array form of getValueList; a null list, which means an error was reported, stays null.
   */
  private String[] getValues(INode node) throws CtxtException {
    List<String> v = getValueList(node);
    if (v == null)
      return null;
    return v.toArray(new String[v.size()]);
  }

  /**
   * Shared reader for every plural getter taking a node. A lone variable gives a one-element list;
   * a list node, or any element whose parent is a list node, gives the values of all variable
   * children in child order. Children that are not variables or return null are skipped, but empty
   * strings are kept, so children "1", "" and "x" yield three entries.
   */
  private List<String> getValueList(INode node) throws CtxtException {
    // Lists of variables pass isVar as well, so this rejects only nodes that are neither.
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return null;
    }

    // Reading values can throw InvalidOperationException; it is routed to m_helper.error and
    // turned into a null result.
    try {
      // a single node inside a list is handled via its list
      if (!(node instanceof ListDataNode)) {
        // Widening to the parent means asking for the values of element 2 of a 3-element list
        // returns all 3 values, not just one.
        if (node.getParent() instanceof ListDataNode)
          node = node.getParent();
      }

      if (node instanceof ListDataNode) {
        Vector<String> v = new Vector<String>();
        List<? extends INode> chl = node.getChilds();
        Iterator<? extends INode> it = chl.iterator();
        while (it.hasNext()) {
          INode child = it.next();
          // Non-variable children are skipped silently, without a usage error.
          if (!isVar(child))
            continue;
          // Child values are read with the helper's current flags, so changing the flags changes
          // which values are visible.
          String value = child.getValue(m_helper.getFlags());
          if (value == null)
            continue;
          v.add(value);
        }
        return v;
      }
      // Only a standalone variable reaches here; in this case a null value is an error, whereas a
      // null child value in a list is skipped.
      String value = node.getValue(m_helper.getFlags());
      if (value == null) {
        usageNodeError(node, "variable has no value");
        return null;
      }
      Vector<String> v = new Vector<String>();
      v.add(value);
      return v;
    } catch (InvalidOperationException e) {
      // The exception goes to the helper instead of propagating, and the caller sees null.
      m_helper.error(e);
      return null;
    }
  }

  /**
   * Writes the string to the current context's variable; returns the result of SetValueOperation
   * or false on a usage error.
   */
  public boolean setValue(String value) throws CtxtException {
    return setValue(m_helper.getNode(), value);
  }

  // Set string value of variable defined by path
  public boolean setValue(String path, String value) throws CtxtException {
    // Path must be non-empty; the value itself is not checked here and is passed through as given.
    Assert.assertNotEmpty("path", path);
    return setValue(m_helper.getNode(path), value);
  }

  // Set string value of the variable at index i of a list of variables
  public boolean setValue(int idx, String value) throws CtxtException {
    // 1-based index into the list of variables at the current context; it is passed to getNode
    // unchanged.
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(idx, VariableDataNode.class), value);
  }

  // Set string value of the i-th variable of a list of variables defined by
  // path
  public boolean setValue(String path, int idx, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(path, idx, VariableDataNode.class), value);
  }

  /**
   * Pairs the evaluated hits with the given strings; the values array must be non-null and
   * non-empty, and these checks run before the expression is even checked for null.
   */
  @SuppressWarnings("resource")
  public boolean setValues(IMExpr expr, String[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    Assert.assertTrue("values length must be > 0", values.length > 0);
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    // A null evaluation result means failure and returns false; an empty one returns true, so
    // writing to no nodes counts as success.
    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return false;
    if (l.size() == 0)
      return true;

    // One slot per hit, in evaluation order, so slot i belongs to the i-th hit.
    INode[] nodes = new INode[l.size()];
    int i = 0;
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt ctxt = it.next();
      // A null context, or one whose helper yields no node, leaves its slot null instead of
      // removing it.
      if (ctxt != null) {
        if (ctxt.var.m_helper.getNode() != null)
          nodes[i] = ctxt.var.m_helper.getNode();
      }
      // The counter advances for every hit, including skipped ones, so later nodes keep the
      // positions that line up with the values array.
      i++;
    }

    // SetValuesOperation receives the sparse node array and the full values array and does the
    // pairing and writing.
    return SetValuesOperation.setValues(m_helper, nodes, values);
  }

  // Add values to the same array as the current context
  public boolean addValues(String[] values) throws CtxtException {
    return addValues(m_helper.getNode(), values);
  }

  // Add values to the same array as "path" relative to current context
  public boolean addValues(String path, String[] values) throws CtxtException {
    // Path must be non-empty; the values array is checked later, in the INode overload.
    Assert.assertNotEmpty("path", path);
    return addValues(m_helper.getNode(path), values);
  }

  // Add a value to the same array as the current context
  public DCtxt addValue(String value) throws CtxtException {
    // Returns the context of the new element, or null when the hosting node is not a list of
    // variables.
    return addValue(m_helper.getNode(), value);
  }

  // Add a value to the same array as "path" relative to current context
  public DCtxt addValue(String path, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return addValue(m_helper.getNode(path), value);
  }

  // Add a value to the array of the current context at position idx within the list [1,2,...]
  public DCtxt insertValue(int idx, String value) throws CtxtException {
    // Public indices are 1-based; subtracting one gives the 0-based position used by
    // AddInsertOperation, so idx 1 inserts at position 0, the front of the list.
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(), value);
  }

  // Add a value to the array as "path" relative to current context at position idx within the list [1,2,...]
  public DCtxt insertValue(String path, int idx, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(path), value);
  }

  /**
   * Core writer for every single-value setter: it resolves the target node, requires a variable
   * and then lets SetValueOperation store the string.
   */
  boolean setValue(INode node, String value) throws CtxtException {
    // Resolution comes before the type test so that isVar judges the node that will actually be
    // written.
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return false;
    }
    // The value string is passed as is; typed setters have already formatted it.
    return SetValueOperation.setValue(m_helper, node, value);
  }

  /**
   * Core of every addX(array) method; the values array must be non-null, while emptiness is not
   * checked here.
   */
  boolean addValues(INode node, String[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$

    // The hosting node, not the element itself, is what must pass isVar, so calling this on one
    // element of a list adds to that list.
    node = m_helper.getHostingNode(node);
    if (!isVar(node)) {
      usageNodeError(node, " is no list of variables");
      return false;
    }

    // All values are handed over in one call to AddValuesOperation, and its result is returned
    // unchanged.
    return AddValuesOperation.addValues(m_helper, node, values);
  }

  /**
   * Adds one element to the hosting list; the null third argument is passed through to
   * AddInsertOperation.add as is.
   */
  DCtxt addValue(INode node, String value) throws CtxtException {
    node = m_helper.getHostingNode(node);
    if (!isVar(node)) {
      usageNodeError(node, " is no list of variables");
      return null;
    }

    // The returned DCtxt comes straight from AddInsertOperation.add.
    return AddInsertOperation.add(m_helper, node, null, value);
  }

  /**
   * The idx here is already 0-based; every public caller subtracts one after asserting idx >= 1.
   */
  DCtxt insertValue(int idx, INode node, String value) throws CtxtException {
    node = m_helper.getHostingNode(node);
    if (!isVar(node)) {
      usageNodeError(node, " is no list of variables");
      return null;
    }

    // Same as addValue but positions the new element at idx through AddInsertOperation.insert.
    return AddInsertOperation.insert(m_helper, node, idx, null, value);
  }

  /**
   * The ns* variants take an explicit node type and go through the Unbound* operations instead of
   * requiring an existing variable list.
   */
  public boolean nsAddValues(String nodeType, String[] values) throws CtxtException {
    return nsAddValues(m_helper.getNode(), nodeType, values);
  }

  public boolean nsAddValues(String path, String nodeType, String[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return nsAddValues(m_helper.getNode(path), nodeType, values);
  }

  /**
   * Adds one named element of the given node type below the current context node; the name and
   * type are passed through unchecked.
   */
  public DCtxt nsAddValue(String nodeType, String name, String value) throws CtxtException {
    return nsAddValue(m_helper.getNode(), nodeType, name, value);
  }

  public DCtxt nsAddValue(String path, String nodeType, String name, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return nsAddValue(m_helper.getNode(path), nodeType, name, value);
  }

  public DCtxt nsInsertValue(int idx, String nodeType, String name, String value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    // 1-based idx becomes 0-based before delegation, as in insertValue.
    return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, value);
  }

  public DCtxt nsInsertValue(String path, int idx, String nodeType, String name, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, value);
  }

  /**
   * No isVar or isValid test is made here; only the values array is asserted non-null, and the
   * node is passed to UnboundAddValuesOperation with VariableDataNode as the class argument.
   */
  boolean nsAddValues(INode node, String nodeType, String[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$

    return UnboundAddValuesOperation.addValues(m_helper, node, VariableDataNode.class, nodeType, values);
  }

  DCtxt nsAddValue(INode node, String nodeType, String name, String value) throws CtxtException {

    // Single ns adds need only a node the helper calls valid, not an existing variable, which is
    // what separates them from addValue.
    if (!m_helper.isValid(node)) {
      usageNodeError(node, " is not valid");
      return null;
    }

    // Node class, type, name and value all go to addTyped unchanged.
    return UnboundAddInsertTypedOperation.addTyped(m_helper, node, VariableDataNode.class, nodeType, name, value);
  }

  /**
   * Same validity test as nsAddValue; idx is already 0-based here.
   */
  DCtxt nsInsertValue(INode node, int idx, String nodeType, String name, String value) throws CtxtException {
    if (!m_helper.isValid(node)) {
      usageNodeError(node, " is not valid");
      return null;
    }

    // Node class, type, name and value go to insertTyped together with the 0-based position.
    return UnboundAddInsertTypedOperation.insertTyped(m_helper, node, idx, VariableDataNode.class, nodeType, name, value);
  }

  //
  // Methods for basic type string
  //

  public boolean isString() throws CtxtException {
    // String-type test for the current context's node.
    return isString(m_helper.getNode());
  }

  public boolean isString(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return isString(m_helper.getNode(path));
  }

  /**
   * Decides the string type. With a schema only STRING counts; in no-schema mode UNKNOWN counts
   * too, so an unbound variable whose node type is none of the four names is treated as a string.
   * getVarType returns UNKNOWN only for variables, so the isVar part changes nothing for the
   * STRING case.
   */
  boolean isString(INode node) throws CtxtException {
    // A null node returns false before getVarType, which would otherwise raise a usage error.
    if (node == null)
      return false;
    int type = getVarType(node);
    // The no-schema option is read from the helper's DCtxt on every call, so the answer follows
    // the current option.
    if (!m_helper.getDCtxt().opt.getNoSchema())
      return type == STRING;
    else
      return (isVar(node) && type == STRING) || type == UNKNOWN;
  }

  /**
   * Same result as getValue except that non-variables are rejected with a usage error before
   * reading.
   */
  public String getString() throws CtxtException {
    return getString(m_helper.getNode());
  }

  // Get string value of the i-th string of a list of values
  public String getString(int idx) throws CtxtException {
    // 1-based index into the list of variables at the current context.
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getString(m_helper.getNode(idx, VariableDataNode.class));
  }

  public String getString(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getString(m_helper.getNode(path));
  }

  // Get string value of the i-th string of a list of values defined by path
  public String getString(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getString(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Unlike getValue(INode), this checks isVar on the resolved target before reading, so a
   * non-variable returns null after a usage error.
   */
  String getString(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    // A null target node also fails isVar, because the helper does not accept it.
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return null;
    }
    // Read through the helper, like getValue.
    return m_helper.getValue(node);
  }

  /**
   * Identical to getValues; strings need no conversion.
   */
  public String[] getStrings() throws CtxtException {
    return getStrings(m_helper.getNode());
  }

  public String[] getStrings(String path) throws CtxtException {
    return getStrings(m_helper.getNode(path));
  }

  /**
   * Same traversal as getValues(expr) but reads each hit through getString, which adds the isVar
   * check on the target node; hits with a null string are dropped.
   */
  @SuppressWarnings("resource")
  public String[] getStrings(IMExpr expr) throws CtxtException {
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;
    if (l.size() == 0)
      return new String[0];

    Vector<String> v = new Vector<String>();
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      // Non-variable hits are skipped before getString, so they raise no usage error here.
      if (!c.var.isVar())
        continue;
      String value = c.var.getString();
      if (value == null)
        continue;
      v.add(value);
    }

    // Result length equals the number of kept strings, not the number of hits.
    return v.toArray(new String[v.size()]);
  }

  /**
   * String lists need no conversion, so this is getValues under another name.
   */
  private String[] getStrings(INode node) throws CtxtException {
    return getValues(node);
  }

  /**
   * String setters share setValue; no format conversion is applied.
   */
  public boolean setString(String value) throws CtxtException {
    return setValue(m_helper.getNode(), value);
  }

  // Set string value defined by path
  public boolean setString(String path, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return setValue(m_helper.getNode(path), value);
  }

  // Set string value of the i-th value of a list of values
  public boolean setString(int idx, String value) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(idx, VariableDataNode.class), value);
  }

  public boolean setString(String path, int idx, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(path, idx, VariableDataNode.class), value);
  }

  /**
   * Same contract as setValues: values must be non-null and non-empty, and an empty hit list
   * returns true.
   */
  public boolean setStrings(IMExpr expr, String[] values) throws CtxtException {
    return setValues(expr, values);
  }

  // Add values to the same array as the current context
  public boolean addStrings(String[] values) throws CtxtException {
    // Null check runs here, before the node lookup; addValues checks again.
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    return addValues(m_helper.getNode(), values);
  }

  // Add values to the same array as "path" relative to current context
  public boolean addStrings(String path, String[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return addValues(m_helper.getNode(path), values);
  }

  /**
   * A null node type defaults to the string parameter definition type, so callers may omit it.
   */
  public boolean nsAddStrings(String nodeType, String[] values) throws CtxtException {
    // Only null is replaced; an empty node type string is passed on unchanged.
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_STRING_PARAM_DEF;
    return nsAddValues(m_helper.getNode(), nodeType, values);
  }

  public boolean nsAddStrings(String path, String nodeType, String[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_STRING_PARAM_DEF;
    return nsAddValues(m_helper.getNode(path), nodeType, values);
  }

  /**
   * Same defaulting rule as nsAddStrings, for a single named value.
   */
  public DCtxt nsAddString(String nodeType, String name, String value) throws CtxtException {
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_STRING_PARAM_DEF;
    return nsAddValue(m_helper.getNode(), nodeType, name, value);
  }

  // Add a value to the same array as the current context
  public DCtxt addString(String value) throws CtxtException {
    // Identical to addValue; no conversion applies.
    return addValue(m_helper.getNode(), value);
  }

  // Add a value to the same array as "path" relative to current context
  public DCtxt addString(String path, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return addValue(m_helper.getNode(path), value);
  }

  public DCtxt nsAddString(String path, String nodeType, String name, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_STRING_PARAM_DEF;
    return nsAddValue(m_helper.getNode(path), nodeType, name, value);
  }

  /**
   * 1-based idx becomes 0-based; idx 1 inserts at the front.
   */
  public DCtxt insertString(int idx, String value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(), value);
  }

  /**
   * Defaulted node type plus 0-based position are passed to nsInsertValue.
   */
  public DCtxt nsInsertString(int idx, String nodeType, String name, String value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_STRING_PARAM_DEF;
    return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, value);
  }

  public DCtxt insertString(String path, int idx, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(path), value);
  }

  public DCtxt nsInsertString(String path, int idx, String nodeType, String name, String value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_STRING_PARAM_DEF;
    return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, value);
  }

  //
  // Methods for basic type boolean
  //

  public boolean isBool() throws CtxtException {
    // Boolean-type test for the current context's node.
    return isBool(m_helper.getNode());
  }

  public boolean isBool(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return isBool(m_helper.getNode(path));
  }

  /**
   * Unlike isString, the node passed in must itself be a VariableDataNode, so a schema node never
   * counts as boolean even when its schema is a BooleanSchemaNode.
   */
  boolean isBool(INode node) throws CtxtException {
    if (node == null)
      return false;
    // getVarType runs before the instanceof test, so non-variables still raise its usage error.
    int type = getVarType(node);
    return node instanceof VariableDataNode && type == BOOL;
  }

  /**
   * Returns false both for a false value and for errors, so the result alone cannot tell them
   * apart.
   */
  public boolean getBool() throws CtxtException {
    return getBool(m_helper.getNode());
  }

  // Get boolean value of the i-th value of a list of values
  public boolean getBool(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getBool(m_helper.getNode(idx, VariableDataNode.class));
  }

  public boolean getBool(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getBool(m_helper.getNode(path));
  }

  // Get boolean value of the i-th value of a list of values defined by path
  public boolean getBool(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getBool(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Reads the target's string and converts it; a non-variable, a null value or an empty string all
   * give false.
   */
  boolean getBool(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return false;
    }
    String value = m_helper.getValue(node);
    // Empty and null are filtered out here, so BooleanValues.toBoolean sees only non-empty
    // strings.
    if (value == null || "".equals(value))
      return false;
    // The extra argufalse and true are passed unchanged to BooleanValues.toBoolean, which does the
    // parsing.
    return BooleanValues.toBoolean(value, false, true);
  }

  /**
   * Booleans of the current variable or of its whole hosting list; see getValueList.
   */
  public boolean[] getBools() throws CtxtException {
    return getBools(m_helper.getNode());
  }

  public boolean[] getBools(String path) throws CtxtException {
    return getBools(m_helper.getNode(path));
  }

  /**
   * Array sized to the hit count and filled only for variable hits; if any hit was skipped, the
   * filled prefix is copied into a shorter array. For 5 hits with 2 non-variables, 3 slots are
   * filled and a length-3 copy is returned.
   */
  @SuppressWarnings("resource")
  public boolean[] getBools(IMExpr expr) throws CtxtException {
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;
    if (l.size() == 0)
      return new boolean[0];

    // Primitive slots start as false, which is why the unused tail must be cut off rather than
    // returned.
    boolean[] v = new boolean[l.size()];
    int i = 0;
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      // Non-variable hits advance nothing, so filled entries stay packed at the front.
      if (!c.var.isVar())
        continue;
      v[i++] = c.var.getBool();
    }

    // With no skipped hits the array is returned without copying.
    if (i == v.length)
      return v;
    // The copy keeps only the first i entries, the ones actually written.
    boolean[] trimmed = new boolean[i];
    System.arraycopy(v, 0, trimmed, 0, i);
    return trimmed;
  }

  /**
   * Converts each string from getValueList; empty or null entries become false, others go through
   * BooleanValues.toBoolean, so the result has one entry per kept child.
   */
  private boolean[] getBools(INode node) throws CtxtException {
    // A null list means an error was already reported, and null is returned.
    List<String> values = getValueList(node);
    if (values == null)
      return null;
    // Sized from the list, so the iterator yields exactly v.length strings and next never runs
    // past the end.
    boolean[] v = new boolean[values.size()];
    Iterator<String> it = values.iterator();
    for (int i = 0; i < v.length; i++) {
      String value = it.next();
      if (value == null || "".equals(value))
        v[i] = false;
      else
        v[i] = BooleanValues.toBoolean(value, false, true);
    }
    return v;
  }

  /**
   * Booleans are written as strings produced by fromBoolean, so their form depends on the
   * no-schema option.
   */
  public boolean setBool(boolean value) throws CtxtException {
    return setValue(m_helper.getNode(), fromBoolean(value));
  }

  // Set boolean value defined by path
  public boolean setBool(String path, boolean value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return setValue(m_helper.getNode(path), fromBoolean(value));
  }

  // Set boolean value of variable defined by idx
  public boolean setBool(int idx, boolean value) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(idx, VariableDataNode.class), fromBoolean(value));
  }

  // Set boolean value of the i-th value of a list of variables defined by path
  public boolean setBool(String path, int idx, boolean value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(path, idx, VariableDataNode.class), fromBoolean(value));
  }

  /**
   * Converts every boolean with fromBoolean before setValues; an empty array fails the length
   * assertion in setValues.
   */
  public boolean setBools(IMExpr expr, boolean[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    // Output array has the same length and order as the input, which keeps the pairing with the
    // evaluated hits.
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = fromBoolean(values[i]);
    return setValues(expr, v);
  }

  // Add values to the same array as the current context
  public boolean addBools(boolean[] values) throws CtxtException {
    // Values are converted one by one in order, and the array is handed to addValues for the
    // current context.
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = fromBoolean(values[i]);
    return addValues(m_helper.getNode(), v);
  }

  // Add values to the same array as "path" relative to current context
  public boolean addBools(String path, boolean[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = fromBoolean(values[i]);
    return addValues(m_helper.getNode(path), v);
  }

  // Add a value to the same array as the current context
  public DCtxt addBool(boolean value) throws CtxtException {
    return addValue(m_helper.getNode(), fromBoolean(value));
  }

  // Add a value to the same array as "path" relative to current context
  public DCtxt addBool(String path, boolean value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return addValue(m_helper.getNode(path), fromBoolean(value));
  }

  public DCtxt insertBool(int idx, boolean value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(), fromBoolean(value));
  }

  public DCtxt insertBool(String path, int idx, boolean value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(path), fromBoolean(value));
  }

  /**
   * Same conversion as addBools, plus a default node type when none is given.
   */
  public boolean nsAddBools(String nodeType, boolean[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = fromBoolean(values[i]);
    // A null node type falls back to the boolean type; an empty one does not.
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_BOOLEAN;
    return nsAddValues(m_helper.getNode(), nodeType, v);
  }

  public boolean nsAddBools(String path, String nodeType, boolean[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = fromBoolean(values[i]);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_BOOLEAN;
    return nsAddValues(m_helper.getNode(path), nodeType, v);
  }

  public DCtxt nsAddBool(String nodeType, String name, boolean value) throws CtxtException {
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_BOOLEAN;
    return nsAddValue(m_helper.getNode(), nodeType, name, fromBoolean(value));
  }

  public DCtxt nsAddBool(String path, String nodeType, String name, boolean value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_BOOLEAN;
    return nsAddValue(m_helper.getNode(path), nodeType, name, fromBoolean(value));
  }

  /**
   * 1-based idx becomes 0-based, the node type is defaulted, and the value is converted by
   * fromBoolean.
   */
  public DCtxt nsInsertBool(int idx, String nodeType, String name, boolean value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_BOOLEAN;
    return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, fromBoolean(value));
  }

  public DCtxt nsInsertBool(String path, int idx, String nodeType, String name, boolean value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_BOOLEAN;
    return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, fromBoolean(value));
  }

  //
  // Methods for basic type integer
  //

  public boolean isInt() throws CtxtException {
    return isInt(m_helper.getNode());
  }

  public boolean isInt(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return isInt(m_helper.getNode(path));
  }

  /**
   * Integer-type test; as in isBool, only a node that is itself a VariableDataNode can pass.
   */
  boolean isInt(INode node) throws CtxtException {
    if (node == null)
      return false;
    // Runs first, so non-variables raise the usage error from getVarType.
    int type = getVarType(node);
    // An IntegerSchemaNode reached through a schema node alone gives false here.
    return node instanceof VariableDataNode && type == INT;
  }

  /**
   * Returns -1 for errors and empty values, which cannot be told apart from a stored -1.
   */
  public long getInt() throws CtxtException {
    return getInt(m_helper.getNode());
  }

  // Get integer value of the i-th value of a list of values
  public long getInt(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getInt(m_helper.getNode(idx, VariableDataNode.class));
  }

  public long getInt(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getInt(m_helper.getNode(path));
  }

  public long getInt(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getInt(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Reads the target's string and parses it with IntegerValues.toInteger. The value -1 comes back
   * for a non-variable (after a usage error), for a null or empty value (silently) and for an
   * unparsable value (after a usage error).
   */
  long getInt(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    // A null target node also fails isVar.
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return -1;
    }
    // The string is read through the helper with its current flags.
    String value = m_helper.getValue(node);
    // Empty means unset here, so no usage error is raised for it.
    if (value == null || "".equals(value))
      return -1;
    try {
      // Parsing of the integer text is left to IntegerValues.toInteger.
      return IntegerValues.toInteger(value);
    } catch (NumberFormatException e) {
      // A format error is reported against the node and then replaced by -1 instead of
      // propagating.
      usageNodeError(node, "has invalid value");
      return -1;
    }
  }

  public long[] getInts() throws CtxtException {
    return getInts(m_helper.getNode());
  }

  public long[] getInts(String path) throws CtxtException {
    return getInts(m_helper.getNode(path));
  }

  /**
   * Same packing and trimming as getBools(expr), with getInt per variable hit, so error and empty
   * values appear as -1 entries rather than being dropped.
   */
  @SuppressWarnings("resource")
  public long[] getInts(IMExpr expr) throws CtxtException {
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;
    if (l.size() == 0)
      return new long[0];

    // Unused slots would read 0, which is why the array is trimmed afterwards.
    long[] v = new long[l.size()];
    int i = 0;
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      if (!c.var.isVar())
        continue;
      v[i++] = c.var.getInt();
    }

    // No copy is needed when every hit was a variable.
    if (i == v.length)
      return v;
    long[] trimmed = new long[i];
    System.arraycopy(v, 0, trimmed, 0, i);
    return trimmed;
  }

  /**
   * Per-entry parsing of getValueList; empty entries and unparsable entries both become -1.
   * Entries "3", "" and "abc" give 3, -1 and -1, with one usage error naming "abc".
   */
  private long[] getInts(INode node) throws CtxtException {
    List<String> values = getValueList(node);
    if (values == null)
      return null;
    long[] v = new long[values.size()];
    Iterator<String> it = values.iterator();
    for (int i = 0; i < v.length; i++) {
      String value = it.next();
      // Empty strings are kept by getValueList, so this test is what turns them into -1.
      if (value == null || "".equals(value))
        v[i] = -1;
      else {
        try {
          // Each entry is parsed on its own, so one bad entry does not stop the rest.
          v[i] = IntegerValues.toInteger(value);
        } catch (NumberFormatException e) {
          // The error names the list node together with the offending text, since individual
          // children are not at hand here.
          usageNodeError(node, "is a list with an invalid integer value: " + value);
          v[i] = -1;
        }
      }
    }
    return v;
  }

  /**
   * Long.toString writes plain decimal, for example -42 becomes "-42".
   */
  public boolean setInt(long value) throws CtxtException {
    // Same write path as setValue, so the target must be a variable.
    return setValue(m_helper.getNode(), Long.toString(value));
  }

  public boolean setInt(String path, long value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return setValue(m_helper.getNode(path), Long.toString(value));
  }

  public boolean setInt(int idx, long value) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(idx, VariableDataNode.class), Long.toString(value));
  }

  public boolean setInt(String path, int idx, long value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(path, idx, VariableDataNode.class), Long.toString(value));
  }

  /**
   * Decimal strings in input order; setValues then requires at least one value.
   */
  public boolean setInts(IMExpr expr, long[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      v[i] = Long.toString(values[i]);
    }
    return setValues(expr, v);
  }

  // Add values to the same array as the current context
  public boolean addInts(long[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Long.toString(values[i]);
    return addValues(m_helper.getNode(), v);
  }

  // Add values to the same array as "path" relative to current context
  public boolean addInts(String path, long[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Long.toString(values[i]);
    return addValues(m_helper.getNode(path), v);
  }

  // Add a value to the same array as the current context
  public DCtxt addInt(long value) throws CtxtException {
    return addValue(m_helper.getNode(), Long.toString(value));
  }

  // Add a value to the same array as "path" relative to current context
  public DCtxt addInt(String path, long value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return addValue(m_helper.getNode(path), Long.toString(value));
  }

  public DCtxt insertInt(int idx, long value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(), Long.toString(value));
  }

  public DCtxt insertInt(String path, int idx, long value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(path), Long.toString(value));
  }

  /**
   * A null node type falls back to the integer type.
   */
  public boolean nsAddInts(String nodeType, long[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Long.toString(values[i]);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValues(m_helper.getNode(), nodeType, v);
  }

  public boolean nsAddInts(String path, String nodeType, long[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Long.toString(values[i]);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValues(m_helper.getNode(path), nodeType, v);
  }

  /**
   * Integer node type defaulted when null; the value is written as decimal text.
   */
  public DCtxt nsAddInt(String nodeType, String name, long value) throws CtxtException {
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValue(m_helper.getNode(), nodeType, name, Long.toString(value));
  }

  public DCtxt nsAddInt(String path, String nodeType, String name, long value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValue(m_helper.getNode(path), nodeType, name, Long.toString(value));
  }

  public DCtxt nsInsertInt(int idx, String nodeType, String name, long value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, Long.toString(value));
  }

  public DCtxt nsInsertInt(String path, int idx, String nodeType, String name, long value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, Long.toString(value));
  }

  /**
   * Like getInt but without the long range limit; -1 still marks errors and empty values.
   */
  public BigInteger getBigInt() throws CtxtException {
    return getBigInt(m_helper.getNode());
  }

  // Get big integer value of the i-th value of a list of values
  public BigInteger getBigInt(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getBigInt(m_helper.getNode(idx, VariableDataNode.class));
  }

  public BigInteger getBigInt(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getBigInt(m_helper.getNode(path));
  }

  public BigInteger getBigInt(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getBigInt(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Same rules as getInt(INode), with IntegerValues.toBigInteger as the parser and BigInteger -1
   * as the sentinel.
   */
  BigInteger getBigInt(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      // A non-variable gives the BigInteger sentinel -1 after the usage error.
      return BigInteger.valueOf(-1);
    }
    // The value is read through the helper, like every single-value getter.
    String value = m_helper.getValue(node);
    if (value == null || "".equals(value))
      return BigInteger.valueOf(-1);
    try {
      // Parsing of the integer text is left to IntegerValues.toBigInteger.
      return IntegerValues.toBigInteger(value);
    } catch (NumberFormatException e) {
      usageNodeError(node, "has invalid value");
      return BigInteger.valueOf(-1);
    }
  }

  public BigInteger[] getBigInts() throws CtxtException {
    return getBigInts(m_helper.getNode());
  }

  public BigInteger[] getBigInts(String path) throws CtxtException {
    return getBigInts(m_helper.getNode(path));
  }

  /**
   * Packs BigInteger results of the variable hits and trims the array as getInts(expr) does; slots
   * are never left null in the returned array.
   */
  @SuppressWarnings("resource")
  public BigInteger[] getBigInts(IMExpr expr) throws CtxtException {
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;
    if (l.size() == 0)
      return new BigInteger[0];

    BigInteger[] v = new BigInteger[l.size()];
    int i = 0;
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      if (!c.var.isVar())
        continue;
      v[i++] = c.var.getBigInt();
    }

    if (i == v.length)
      return v;
    BigInteger[] trimmed = new BigInteger[i];
    System.arraycopy(v, 0, trimmed, 0, i);
    return trimmed;
  }

  /**
   * Per-entry parsing, as in getInts(INode); empty and unparsable entries both become BigInteger
   * -1.
   */
  private BigInteger[] getBigInts(INode node) throws CtxtException {
    List<String> values = getValueList(node);
    if (values == null)
      return null;
    BigInteger[] v = new BigInteger[values.size()];
    Iterator<String> it = values.iterator();
    for (int i = 0; i < v.length; i++) {
      String value = it.next();
      // Empty strings kept by getValueList end up as -1 here.
      if (value == null || "".equals(value))
        v[i] = BigInteger.valueOf(-1);
      else {
        try {
          v[i] = IntegerValues.toBigInteger(value);
        } catch (NumberFormatException e) {
          usageNodeError(node, "is a list with an invalid integer value: " + value);
          v[i] = BigInteger.valueOf(-1);
        }
      }
    }
    return v;
  }

  /**
   * A null BigInteger fails the assertion before toString would be called.
   */
  public boolean setBigInt(BigInteger value) throws CtxtException {
    // toString writes the plain decimal digits, so arbitrarily large values are stored exactly.
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return setValue(m_helper.getNode(), value.toString());
  }

  public boolean setBigInt(String path, BigInteger value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return setValue(m_helper.getNode(path), value.toString());
  }

  public boolean setBigInt(int idx, BigInteger value) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return setValue(m_helper.getNode(idx, VariableDataNode.class), value.toString());
  }

  public boolean setBigInt(String path, int idx, BigInteger value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return setValue(m_helper.getNode(path, idx, VariableDataNode.class), value.toString());
  }

  /**
   * Every element is asserted non-null during conversion, so one null element stops the call
   * before anything is written.
   */
  public boolean setBigInts(IMExpr expr, BigInteger[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      // The assertion runs inside the loop, so earlier elements are already converted when a later
      // null fails.
      Assert.assertNotNull("value", values[i]); // $JL-NULL_PARAM$
      v[i] = values[i].toString();
    }
    return setValues(expr, v);
  }

  // Add values to the same array as the current context
  public boolean addBigInts(BigInteger[] values) throws CtxtException {
    // Same per-element null assertion as setBigInts, then added to the hosting list.
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      Assert.assertNotNull("value", values[i]); // $JL-NULL_PARAM$
      v[i] = values[i].toString();
    }
    return addValues(m_helper.getNode(), v);
  }

  // Add values to the same array as "path" relative to current context
  public boolean addBigInts(String path, BigInteger[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      Assert.assertNotNull("value", values[i]); // $JL-NULL_PARAM$
      v[i] = values[i].toString();
    }
    return addValues(m_helper.getNode(path), v);
  }

  // Add a value to the same array as the current context
  public DCtxt addBigInt(BigInteger value) throws CtxtException {
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return addValue(m_helper.getNode(), value.toString());
  }

  // Add a value to the same array as "path" relative to current context
  public DCtxt addBigInt(String path, BigInteger value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return addValue(m_helper.getNode(path), value.toString());
  }

  public DCtxt insertBigInt(int idx, BigInteger value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return insertValue(idx - 1, m_helper.getNode(), value.toString());
  }

  public DCtxt insertBigInt(String path, int idx, BigInteger value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    return insertValue(idx - 1, m_helper.getNode(path), value.toString());
  }

  /**
   * BigIntegers share the integer node type default with the long variants.
   */
  public boolean nsAddBigInts(String nodeType, BigInteger[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      Assert.assertNotNull("value", values[i]); // $JL-NULL_PARAM$
      v[i] = values[i].toString();
    }
    // Only a null node type is replaced.
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValues(m_helper.getNode(), nodeType, v);
  }

  public boolean nsAddBigInts(String path, String nodeType, BigInteger[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      Assert.assertNotNull("value", values[i]); // $JL-NULL_PARAM$
      v[i] = values[i].toString();
    }
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValues(m_helper.getNode(path), nodeType, v);
  }

  public DCtxt nsAddBigInt(String nodeType, String name, BigInteger value) throws CtxtException {
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValue(m_helper.getNode(), nodeType, name, value.toString());
  }

  public DCtxt nsAddBigInt(String path, String nodeType, String name, BigInteger value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsAddValue(m_helper.getNode(path), nodeType, name, value.toString());
  }

  public DCtxt nsInsertBigInt(int idx, String nodeType, String name, BigInteger value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, value.toString());
  }

  public DCtxt nsInsertBigInt(String path, int idx, String nodeType, String name, BigInteger value)
      throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    Assert.assertNotNull("value", value); // $JL-NULL_PARAM$
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_INTEGER;
    return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, value.toString());
  }

  //
  // Methods for basic type float
  //

  public boolean isFloat() throws CtxtException {
    return isFloat(m_helper.getNode());
  }

  public boolean isFloat(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return isFloat(m_helper.getNode(path));
  }

  /**
   * Float-type test; as with isInt, the node passed in must itself be a VariableDataNode.
   */
  boolean isFloat(INode node) throws CtxtException {
    if (node == null)
      return false;
    int type = getVarType(node);
    // getVarType ran first, so non-variables have already raised their usage error.
    return node instanceof VariableDataNode && type == FLOAT;
  }

  public double getFloat() throws CtxtException {
    return getFloat(m_helper.getNode());
  }

  // Get float value of the i-th value of a list of values
  public double getFloat(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getFloat(m_helper.getNode(idx, VariableDataNode.class));
  }

  public double getFloat(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getFloat(m_helper.getNode(path));
  }

  public double getFloat(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getFloat(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Parses with Double.parseDouble, so "1.5e3" reads as 1500.0; -1 marks a non-variable, a null or
   * empty value, or a format error, and cannot be told apart from a stored -1.0.
   */
  double getFloat(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      // The int literal -1 is widened to -1.0 by the double return type.
      return -1;
    }
    String value = m_helper.getValue(node);
    if (value == null || "".equals(value))
      return -1;
    try {
      // Leading and trailing whitespace is accepted by parseDouble; other invalid text throws and
      // is caught below.
      return Double.parseDouble(value);
    } catch (NumberFormatException e) {
      usageNodeError(node, "has invalid value");
      return -1;
    }
  }

  public double[] getFloats() throws CtxtException {
    return getFloats(m_helper.getNode());
  }

  public double[] getFloats(String path) throws CtxtException {
    return getFloats(m_helper.getNode(path));
  }

  /**
   * Same packing and trimming as getInts(expr), with getFloat per variable hit.
   */
  @SuppressWarnings("resource")
  public double[] getFloats(IMExpr expr) throws CtxtException {
    Assert.assertNotNull("expr", expr); // $JL-NULL_PARAM$

    List<DCtxt> l = expr.eval(m_helper.getContexts());
    if (l == null)
      return null;
    if (l.size() == 0)
      return new double[0];

    double[] v = new double[l.size()];
    int i = 0;
    Iterator<DCtxt> it = l.iterator();
    while (it.hasNext()) {
      DCtxt c = it.next();
      if (!c.var.isVar())
        continue;
      v[i++] = c.var.getFloat();
    }

    if (i == v.length)
      return v;
    double[] trimmed = new double[i];
    System.arraycopy(v, 0, trimmed, 0, i);
    return trimmed;
  }

  /**
   * Per-entry parsing of getValueList; empty and unparsable entries become -1.0, the latter with a
   * usage error naming the list node and the text.
   */
  private double[] getFloats(INode node) throws CtxtException {
    List<String> values = getValueList(node);
    if (values == null)
      return null;
    double[] v = new double[values.size()];
    Iterator<String> it = values.iterator();
    for (int i = 0; i < v.length; i++) {
      String value = it.next();
      // Empty strings from getValueList become the -1 sentinel.
      if (value == null || "".equals(value))
        v[i] = -1;
      else {
        try {
          v[i] = Double.parseDouble(value);
        } catch (NumberFormatException e) {
          // The error names the list node and the text that failed; the rest of the list is still
          // parsed.
          usageNodeError(node, "is a list with an invalid float value: " + value);
          v[i] = -1;
        }
      }
    }
    return v;
  }

  /**
   * Double.toString switches to exponent form for large or small magnitudes, for example 1e10 is
   * written as "1.0E10" and 0.1 as "0.1".
   */
  public boolean setFloat(double value) throws CtxtException {
    // Same write path as setValue; the target must be a variable.
    return setValue(m_helper.getNode(), Double.toString(value));
  }

  public boolean setFloat(String path, double value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return setValue(m_helper.getNode(path), Double.toString(value));
  }

  public boolean setFloat(int idx, double value) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(idx, VariableDataNode.class), Double.toString(value));
  }

  public boolean setFloat(String path, int idx, double value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return setValue(m_helper.getNode(path, idx, VariableDataNode.class), Double.toString(value));
  }

  /**
   * Each double is formatted with Double.toString in order; setValues then requires at least one
   * value.
   */
  public boolean setFloats(IMExpr expr, double[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++) {
      v[i] = Double.toString(values[i]);
    }
    return setValues(expr, v);
  }

  // Add values to the same array as the current context
  public boolean addFloats(double[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Double.toString(values[i]);
    return addValues(m_helper.getNode(), v);
  }

  // Add values to the same array as "path" relative to current context
  public boolean addFloats(String path, double[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Double.toString(values[i]);
    return addValues(m_helper.getNode(path), v);
  }

  // Add a value to the same array as the current context
  public DCtxt addFloat(double value) throws CtxtException {
    return addValue(m_helper.getNode(), Double.toString(value));
  }

  // Add a value to the same array as "path" relative to current context
  public DCtxt addFloat(String path, double value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return addValue(m_helper.getNode(path), Double.toString(value));
  }

  public DCtxt insertFloat(int idx, double value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(), Double.toString(value));
  }

  public DCtxt insertFloat(String path, int idx, double value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    return insertValue(idx - 1, m_helper.getNode(path), Double.toString(value));
  }

  /**
   * A null node type falls back to the float type.
   */
  public boolean nsAddFloats(String nodeType, double[] values) throws CtxtException {
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Double.toString(values[i]);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_FLOAT;
    return nsAddValues(m_helper.getNode(), nodeType, v);
  }

  public boolean nsAddFloats(String path, String nodeType, double[] values) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertNotNull("values", values); // $JL-NULL_PARAM$
    String[] v = new String[values.length];
    for (int i = 0; i < v.length; i++)
      v[i] = Double.toString(values[i]);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_FLOAT;
    return nsAddValues(m_helper.getNode(path), nodeType, v);
  }

  public DCtxt nsAddFloat(String nodeType, String name, double value) throws CtxtException {
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_FLOAT;
    return nsAddValue(m_helper.getNode(), nodeType, name, Double.toString(value));
  }

  public DCtxt nsAddFloat(String path, String nodeType, String name, double value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_FLOAT;
    return nsAddValue(m_helper.getNode(path), nodeType, name, Double.toString(value));
  }

  public DCtxt nsInsertFloat(int idx, String nodeType, String name, double value) throws CtxtException {
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_FLOAT;
    return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, Double.toString(value));
  }

  public DCtxt nsInsertFloat(String path, int idx, String nodeType, String name, double value) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be >= 1", idx >= 1);
    if (nodeType == null)
      nodeType = IAutosarConstants.TYPE_FLOAT;
    return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, Double.toString(value));
  }

  //
  // Methods for variable lists
  //

  // Add a value container to the variable the current context defines
  public DCtxt nsAddVarLst(String name) throws CtxtException {
    // Delegates to the inherited nsAddLst with a null second argument and the given name; no
    // assertion is made on the name.
    return nsAddLst(m_helper.getNode(), null, name);
  }

  // Add a value container to the variable "path" relative to current context
  public DCtxt nsAddVarLst(String path, String name) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return nsAddLst(m_helper.getNode(path), null, name);
  }

  // Insert a value container to the variable the current context defines at index idx
  public DCtxt nsInsertVarLst(int idx, String name) throws CtxtException {
    // The idx is passed on as given, without the >= 1 assertion and the minus-one step used by the
    // other insert methods.
    return nsInsertLst(m_helper.getNode(), idx, null, name);
  }

  // Insert a value container to the variable "path" relative to current context at index idx
  public DCtxt nsInsertVarLst(String path, int idx, String name) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return nsInsertLst(m_helper.getNode(path), idx, null, name);
  }

  //
  // Additional methods
  //

  public String[] getRange() throws CtxtException {
    return getRange(m_helper.getNode());
  }

  // Get range of the i-th variable of a list of variables
  public String[] getRange(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getRange(m_helper.getNode(idx, VariableDataNode.class));
  }

  public String[] getRange(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getRange(m_helper.getNode(path));
  }

  // Get range of the i-th variable of a list of variables defined by path
  public String[] getRange(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getRange(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Reads the ATTR_RANGE attribute of the target variable as a string array; a non-variable or an
   * InvalidOperationException gives null, after a usage error or after m_helper.error
   * respectively.
   */
  String[] getRange(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return null;
    }
    try {
      // Elements are returned as the attribute provides them; no parsing or sorting happens here.
      return node.getAttributeValueAsStringArray(IAttributeConstants.ATTR_RANGE);
    } catch (InvalidOperationException e) {
      // The exception goes to the helper, and null is returned in place of a range.
      m_helper.error(e);
      return null;
    }
  }

  public double getMin() throws CtxtException {
    return getMin(m_helper.getNode());
  }

  public double getMin(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getMin(m_helper.getNode(idx, VariableDataNode.class));
  }

  public double getMin(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getMin(m_helper.getNode(path));
  }

  public double getMin(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getMin(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Lower bound of the target variable. Non-variables and InvalidOperationException give -1; a
   * variable whose ATTR_INVALID attribute is not a range check has no bound.
   */
  double getMin(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return -1;
    }
    // The bound is taken from the attribute stored under ATTR_INVALID, and only when that
    // attribute is an IRangeCheckAttribute.
    IAttribute attr = node.getAttribute(IAttributeConstants.ATTR_INVALID);
    // The instanceof test already excludes null, so the separate null test only restates that.
    if (attr != null && attr instanceof IRangeCheckAttribute) {
      try {
        return ((IRangeCheckAttribute) attr).getMinValueAsDouble(node);
      } catch (InvalidOperationException e) {
        // A failed lookup reports through the helper and yields -1, the same value as a
        // non-variable.
        m_helper.error(e);
        return -1;
      }
    }
    // With no range check there is no lower bound: the most negative double.
    return -Double.MAX_VALUE;
  }

  public double getMax() throws CtxtException {
    return getMax(m_helper.getNode());
  }

  public double getMax(int idx) throws CtxtException {
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getMax(m_helper.getNode(idx, VariableDataNode.class));
  }

  public double getMax(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return getMax(m_helper.getNode(path));
  }

  public double getMax(String path, int idx) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    Assert.assertTrue("idx must be > 0", idx > 0);
    return getMax(m_helper.getNode(path, idx, VariableDataNode.class));
  }

  /**
   * Upper bound, computed like getMin but with getMaxValueAsDouble from the same attribute.
   */
  double getMax(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (!isVar(node)) {
      usageNodeError(node, "is no variable");
      return -1;
    }
    // Same attribute key as getMin; min and max come from one range-check attribute.
    IAttribute attr = node.getAttribute(IAttributeConstants.ATTR_INVALID);
    if (attr != null && attr instanceof IRangeCheckAttribute) {
      try {
        return ((IRangeCheckAttribute) attr).getMaxValueAsDouble(node);
      } catch (InvalidOperationException e) {
        m_helper.error(e);
        return -1;
      }
    }
    // With no range check there is no upper bound, so the largest finite double is returned.
    return Double.MAX_VALUE;
  }

  /**
   * In no-schema mode writes the literal "true" or "false"; otherwise the text comes from
   * BooleanValues.fromBoolean with false as its second argument. The option is read on every call,
   * so a change of mode affects all later boolean writes.
   */
  private String fromBoolean(boolean value) {
    // The same no-schema option also decides what isString accepts.
    if (m_helper.getDCtxt().opt.getNoSchema())
      return value ? "true" : "false";
    else
      return BooleanValues.fromBoolean(value, false);
  }

  // Determine if the variable of the current context supports the auto attribute
  public boolean supportsAuto() throws CtxtException {
    // Returns false without any usage error when the node is no variable or has no schema.
    return supportsAuto(m_helper.getNode());
  }

  public boolean supportsAuto(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return supportsAuto(m_helper.getNode(path));
  }

  /**
   * Reads ATTR_WITH_AUTO from the variable's schema, which is the bound schema of a data node or
   * the node itself for a schema node.
   */
  boolean supportsAuto(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    // Non-variables answer false silently, unlike most checks here, which raise a usage error.
    if (!isVar(node))
      return false;
    // The if/else chain gives the data node test priority; a node matching neither leaves the
    // schema null.
    ISchemaNode schemaNode = null;
    if (node instanceof IDataNode) {
      schemaNode = ((IDataNode)node).getBoundSchemaNode();
    } else if (node instanceof ISchemaNode) {
      schemaNode = (ISchemaNode)node;
    }
    // An unbound data node has no schema and so cannot support auto.
    if (schemaNode == null)
      return false;
    try {
      // Read from the schema, not from the data node, so all data nodes sharing a schema give the
      // same answer.
      return schemaNode.getAttributeValueAsBoolean(IAttributeConstants.ATTR_WITH_AUTO);
    } catch (InvalidOperationException ex) {
      // Unlike the other readers, this one rethrows the failure as a CtxtException carrying the
      // original status instead of returning a sentinel.
      throw new CtxtException(ex.getStatus());
    }
  }

  // Determine if the variable of the current context is marked to be auto-calculated
  public boolean isAuto() throws CtxtException {
    return isAuto(m_helper.getNode());
  }

  public boolean isAuto(String path) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return isAuto(m_helper.getNode(path));
  }

  /**
   * Only data variables can be auto; schema nodes and non-variables give false without a usage
   * error.
   */
  boolean isAuto(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    // Both tests run on the resolved target node.
    if (isVar(node) && node instanceof IDataNode) {
      try {
        return node.getAttributeValueAsBoolean(IAttributeConstants.ATTR_AUTO);
      } catch (InvalidOperationException ex) {
        // The status of the failure goes to the helper, and false is returned.
        m_helper.error(ex.getStatus());
        return false;
      }
    }
    return false;
  }

  /**
   * Marks or unmarks the current variable as auto-calculated; fails with false when the schema
   * does not allow auto.
   */
  public boolean setAuto(boolean auto) throws CtxtException {
    return setAuto(m_helper.getNode(), auto);
  }

  public boolean setAuto(String path, boolean auto) throws CtxtException {
    Assert.assertNotEmpty("path", path);
    return setAuto(m_helper.getNode(path), auto);
  }

  /**
   * Setting to true goes through SetAutoOperation; setting to false writes the ATTR_AUTO attribute
   * with the false attribute value from BooleanValues.
   */
  boolean setAuto(INode node, boolean auto) throws CtxtException {
    // supportsAuto does its own target resolution and schema lookup, so an unsupported node is
    // rejected before any change.
    if (!supportsAuto(node)) {
      usageNodeError(node, "does not support setting \"AUTO\"");
      return false;
    }

    // Resolved again here because the resolution inside supportsAuto stayed local to that call.
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (auto)
      return SetAutoOperation.setToAuto(m_helper, node);
    // Clearing uses the generic attribute operation rather than a dedicated one, with the
    // attribute's false value.
    return SetAttributeOperation.setAttribute(m_helper, node, IAttributeConstants.ATTR_AUTO,
        BooleanValues.VALUE_ATTRIBUTE_VALUE_FALSE);
  }

  public boolean setAutoValue(String value) throws CtxtException {
    return setAutoValue(m_helper.getNode(), value);
  }

  public boolean setAutoValue(String path, String value) throws CtxtException {
    return setAutoValue(m_helper.getNode(path), value);
  }

  /**
   * Writes a value into an auto-calculated variable, so setAuto(true) must have taken effect
   * before this call or it fails with a usage error.
   */
  boolean setAutoValue(INode node, String value) throws CtxtException {
    // isAuto resolves the target on its own, and a false answer covers both non-variables and
    // variables that are not marked auto.
    if (!isAuto(node)) {
      usageNodeError(node, "is no variable or not marked to be auto-calculated");
      return false;
    }

    // The target is resolved again before writing, because isAuto used only a local copy.
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    return SetAutoValueOperation.setAutoValue(m_helper, node, value);
  }

  /**
   * Returns the config class text of the current variable, or null when none is set or the node is
   * not a variable data node.
   */
  public String getConfigClass() throws CtxtException {
    return getConfigClass(m_helper.getNode());
  }

  public String getConfigClass(String path) throws CtxtException {
    return getConfigClass(m_helper.getNode(path));
  }

  /**
   * Looks up the VALUE-type config class of a data variable and returns its toString form; schema
   * nodes and non-variables raise a usage error and give null.
   */
  String getConfigClass(INode node) throws CtxtException {
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    // Only data nodes carry a config class here, so a schema node fails this test.
    if (isVar(node) && node instanceof IDataNode) {
      ImplConfigClassAttribute.ConfigClass configClass = ImplConfigClassAttribute.getConfigClass((IDataNode)node,
          ImplConfigClassAttribute.ConfigClass.TYPE.VALUE);
      // A variable without a config class gives null without any usage error.
      return configClass!=null?configClass.toString():null;
    }
    // Reached for non-variables and for schema nodes alike.
    usageNodeError(node, "is no variable data node");
    return null;
  }

  public boolean isReadPermitted() throws CtxtException {
    return isReadPermitted(m_helper.getNode());
  }

  public boolean isReadPermitted(String path) throws CtxtException {
    return isReadPermitted(m_helper.getNode(path));
  }

  /**
   * Read is permitted when the node flag for the variable's config class shares no bit with the
   * helper's current flags; for example, a class flag 0b0100 against flags 0b0110 gives 0b0100, so
   * reading is denied, while flags 0b0010 give 0 and reading is allowed.
   */
  @SuppressWarnings("deprecation") // $JL-DEPR$
  boolean isReadPermitted(INode node) throws CtxtException {
    // The target node is what is tested, as in the other checks.
    node = m_helper.getTargetNode(node, VariableDataNode.class);
    if (isVar(node) && node instanceof IDataNode) {
      ImplConfigClassAttribute.ConfigClass configClass = ImplConfigClassAttribute.getConfigClass((IDataNode)node,
          ImplConfigClassAttribute.ConfigClass.TYPE.VALUE);
      // A null config class is passed straight to getNodeFlagForClass, which decides the flag used
      // for that case.
      return (ImplConfigClassAttribute.ConfigClass.getNodeFlagForClass(configClass) & m_helper.getFlags()) == 0;
    }
    // Non-variables and schema nodes are refused with false after the usage error.
    usageNodeError(node, "is no variable data node");
    return false;
  }
}
