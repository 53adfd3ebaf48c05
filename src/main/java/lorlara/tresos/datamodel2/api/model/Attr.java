package lorlara.tresos.datamodel2.api.model;

import static lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus.*;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.api.model.internal.SetAttributeOperation;
import lorlara.tresos.datamodel2.data.attribute.AttributeProperties;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.api.options.Options;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;

/**
 * Typed read, write and type-test access to node attributes. Each operation comes in four forms:
 * the helper's current node, a node by path, a node by id, and a node by path and id. Getters
 * route errors to the helper and return the caller's default. Setters check the attribute type
 * first and send a mismatch to reportError.
 */
public class Attr {
    /**
     * Package-private, so only classes in this package create an Attr. All node lookups and error
     * handling go through the given helper.
     */
    Attr(ContextHelper helper) {
        m_helper = helper;
    }

    /**
     * This function queries the type of an attribute on the current node.
     *
     * @param attr name of the attribute
     * @return type of the attribute or 0 if the attribute does not exist or 0 on error
     */
    public int getType(String attr) throws CtxtException {
        // Checked before the try, so whatever the assertion raises is not caught by the handler
        // below.
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // A missing attribute and a caught error both give 0, so callers cannot tell them
            // apart from the result.
            return prop == null ? 0 : prop.getType();
        } catch (CtxtException ex) {
            // The error goes to the helper instead of leaving the method; the caller sees only 0.
            m_helper.error(ex);
            return 0;
        }
    }

    /**
     * This function queries the type of an attribute on another node.
     *
     * @param attr name of the attribute
     * @param path path to another node
     * @return type of the attribute or 0 if the attribute does not exist or 0 on error
     */
    public int getType(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        // Both the attribute name and the path must be non-empty before any lookup happens.
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so the catch below hands it to the helper like any other
                // lookup error. The caller gets 0, not the exception.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }

            AttributeProperties prop = node.getAttributeProperties(attr);
            // Same result rule as the current-node form: a missing attribute or a caught error
            // gives 0.
            return prop == null ? 0 : prop.getType();
        } catch (CtxtException ex) {
            m_helper.error(ex);
            return 0;
        }
    }

    /**
     * This function queries the type of an attribute on another node.
     *
     * @param attr name of the attribute
     * @param id   unique identifier of the another node
     * @return type of the attribute or 0 if the attribute does not exist or 0 on error
     */
    public int getType(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        // Ids must be positive; 0 and negative values are rejected before any lookup.
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                // Thrown inside the try as well, so an unknown id ends as a helper error and a
                // result of 0.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }

            AttributeProperties prop = node.getAttributeProperties(attr);
            return prop == null ? 0 : prop.getType();
        } catch (CtxtException ex) {
            m_helper.error(ex);
            return 0;
        }
    }

    /**
     * This function queries the type of an attribute on another node.
     *
     * @param attr name of the attribute
     * @param path path to the node
     * @param id   unique identifier of the another node
     * @return type of the attribute or 0 if the attribute does not exist or 0 on error
     */
    public int getType(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            // The node is resolved from path and id together; both must identify it.
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                // Still inside the try: the error names both path and id, and the method returns
                // 0.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }

            AttributeProperties prop = node.getAttributeProperties(attr);
            return prop == null ? 0 : prop.getType();
        } catch (CtxtException ex) {
            m_helper.error(ex);
            return 0;
        }
    }

    /**
     * This function queries the value of a string attribute on the current node.
     *
     * @param attr Name of the attribute.
     * @param def  Default value to return if the attribute does not exist on the node.
     * @return String value of the argument attribute.
     */
    public String getString(String attr, String def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            // Precondition: the helper's current node is an IDataNode. A ClassCastException is not
            // one of the caught types.
            IDataNode node = (IDataNode) m_helper.getNode();
            String value = null;
            // If the node itself has no properties for this attribute, the value comes from the
            // bound schema node instead. The node's own value is read only when properties exist.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsString(attr);
                // The schema node has no value either, so the caller's default is used.
                if (value == null) {
                    return def;
                }
                return value;
            }
            // The node has the attribute. A null value here skips the return below and falls
            // through to def after the try.
            value = node.getAttributeValueAsString(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            // Both exception types go to the helper and end in def, so def covers missing, null
            // and failed reads alike.
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        // Reached when the node's own value is null or an exception was caught.
        return def;
    }

    /**
     * This function queries the value of a string attribute on a another node.
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @return String value of the argument attribute.
     */
    public String getString(String attr, int id, String def) throws CtxtException {
        // Here the id is checked before the name; both must pass before any lookup.
        Assert.assertTrue("idx must be > 0", (id > 0));
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id gives def plus a helper error, not an exception.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            String value = null;
            // Same source rule as the current-node form: no properties on the node means the
            // schema node supplies the value.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsString(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsString(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function queries the value of a string attribute on a another node.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @return String value of the argument attribute.
     */
    public String getString(String attr, String path, String def) throws CtxtException {
        Assert.assertNotEmpty("path", path);
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so a path that resolves to nothing yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            String value = null;
            // Same source rule: the schema node answers when the node has no properties for the
            // attribute.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsString(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsString(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function queries the value of a string attribute on a another node.
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @return String value of the argument attribute.
     */
    public String getString(String attr, String path, int id, String def) throws CtxtException {
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id, and the method returns def.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            String value = null;
            // Same source rule and null handling as the other getString forms.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsString(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsString(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Sets the value of an attribute.
     *
     * @param attr Name of the attribute.
     * @param val  New value of the attribute.
     * @return Succesfully done.
     */
    public boolean setString(String attr, String val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        // An empty or missing value is rejected, so this method cannot set an attribute to the
        // empty string.
        Assert.assertNotEmpty("value", val);
        IDataNode node = (IDataNode) m_helper.getNode();
        // Both scalar and array string attributes accept a single string here. The value is passed
        // on unchanged.
        if (!(isString(attr) || isStringArray(attr))) {
            // Type mismatch: reportError may log, throw or just return false, depending on
            // Options.
            return reportError(ATTR_NO_STRING(attr, node, val));
        }
        // The write and its outcome belong to SetAttributeOperation; its result is returned as is.
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Sets the value of an attribute.
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param val  New value of the attribute.
     * @return Succesfully done.
     */
    public boolean setString(String attr, int id, String val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        // Same rule as the current-node form: the value must be non-empty.
        Assert.assertNotEmpty("value", val);
        Assert.assertTrue("idx must be > 0", (id > 0));
        IDataNode node = (IDataNode) m_helper.getNode(id);
        // This check is outside any try, so an unknown id throws CtxtException straight to the
        // caller. The setter does not return false in that case.
        if (node == null) {
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        // These checks look the node up by id again. The null check above makes an unknown id fail
        // as a missing node, not as a type mismatch.
        if (!(isString(attr, id) || isStringArray(attr, id))) {
            return reportError(ATTR_NO_STRING(attr, node, val));
        }
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Sets the value of an attribute.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param val  New value of the attribute.
     * @return Succesfully done.
     */
    public boolean setString(String attr, String path, String val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertNotEmpty("value", val);
        IDataNode node = (IDataNode) m_helper.getNode(path);
        if (node == null) {
            // No catch in setters, so this reaches the caller directly.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        // The type is checked on a fresh lookup by path, after the node is known to exist.
        if (!(isString(attr, path) || isStringArray(attr, path))) {
            return reportError(ATTR_NO_STRING(attr, node, val));
        }
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Sets the value of an attribute.
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setString(String attr, String path, int id, String val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        Assert.assertNotEmpty("value", val);
        IDataNode node = (IDataNode) m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        // Each check resolves path and id again, so one call makes up to three lookups.
        if (!(isString(attr, path, id) || isStringArray(attr, path, id))) {
            return reportError(ATTR_NO_STRING(attr, node, val));
        }
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Does attribute represent a string value
     *
     * @param attr Name of the attribute.
     * @return True if the argument attribute represents a string value
     */
    public boolean isString(String attr) throws CtxtException {
        // Checked before the try, so an empty name is never routed to the helper.
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // The mask 0x17 keeps the array bit and all base bits, so the scalar and array forms
            // give different results and other base types fail. STRING 0x01 & 0x17 = 0x01 matches.
            // STRING_ARRAY 0x11 & 0x17 = 0x11 and INT 0x03 & 0x17 = 0x03 do not match.
            return (prop != null) && ((prop.getType() & 0x17) == STRING);
        } catch (CtxtException ex) {
            // Lookup errors go to the helper, and the method answers false, the same as for a
            // non-string attribute.
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isString(String), run on the node found by path.
     */
    public boolean isString(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false, not an
                // exception.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == STRING);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isString(String), run on the node found by id.
     */
    public boolean isString(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == STRING);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isString(String), run on the node found by path and id.
     */
    public boolean isString(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == STRING);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns the string values of an (multi)array string attribute.
     *
     * @param attr Name of the attribute.
     * @param def  Default value to return if the attribute does not exist on the node.
     * @return String array of the argument attribute.
     */
    public String[] getStringArray(String attr, String[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            // Precondition: the current node is an IDataNode. The cast is not covered by the catch
            // clauses.
            IDataNode node = (IDataNode) m_helper.getNode();
            String[] value = null;
            // Same source rule as getString: no properties on the node means the bound schema node
            // supplies the array.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsStringArray(attr);
                // Neither the node nor the schema has a value, so the caller's default is
                // returned.
                if (value == null) {
                    return def;
                }
                return value;
            }
            // A null from the node falls through to def after the try.
            value = node.getAttributeValueAsStringArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        // Reached on a null node value or after a caught exception.
        return def;
    }

    /**
     * This function returns the string values of an (multi)array string attribute on another node.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param def  Default value to return if the attribute does not exist on the node.
     * @return String array of the argument attribute.
     */
    public String[] getStringArray(String attr, String path, String[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            String[] value = null;
            // Same source rule and null handling as the current-node form.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsStringArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsStringArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the string values of an (multi)array string attribute on another node.
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  Default value to return if the attribute does not exist on the node.
     * @return String array of the argument attribute.
     */
    public String[] getStringArray(String attr, int id, String[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            String[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsStringArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsStringArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the string values of an (multi)array string attribute on another node.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param id   unique identifier of a node.
     * @param def  Default value to return if the attribute does not exist on the node.
     * @return String array of the argument attribute.
     */
    public String[] getStringArray(String attr, String path, int id, String[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            String[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsStringArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsStringArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Sets the value of an multiarray attribute.
     *
     * @param attr Name of the attribute.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setStringArray(String attr, String[] val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        // The array must be non-empty, so this method cannot clear an array attribute.
        Assert.assertNotEmpty("values", val);
        IDataNode node = (IDataNode) m_helper.getNode();

        // Only array string attributes qualify. A scalar string attribute is reported as a
        // mismatch, unlike in setString.
        if (!isStringArray(attr)) {
            return reportError(ATTR_NO_STRING_ARRAY(attr, node, val));
        }
        // The whole array is handed over in one call.
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Sets the value of an multiarray attribute
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param val  New value of the attribute.
     * @return Succesfully done.
     */
    public boolean setStringArray(String attr, int id, String[] val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        // Same non-empty rule as the current-node form.
        Assert.assertNotEmpty("values", val);
        IDataNode node = (IDataNode) m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        // Looks the node up by id again after the null check above.
        if (!isStringArray(attr, id)) {
            return reportError(ATTR_NO_STRING_ARRAY(attr, node, val));
        }
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Sets the value of an multiarray attribute.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setStringArray(String attr, String path, String[] val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertNotEmpty("values", val);
        IDataNode node = (IDataNode) m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!isStringArray(attr, path)) {
            return reportError(ATTR_NO_STRING_ARRAY(attr, node, val));
        }
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Sets the value of an multiarray attribute
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setStringArray(String attr, String path, int id, String[] val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        Assert.assertNotEmpty("values", val);
        // Resolved from path and id together.
        IDataNode node = (IDataNode) m_helper.getNode(path, id);
        if (node == null) {
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        // Checked on a fresh lookup, after the node is known to exist.
        if (!isStringArray(attr, path, id)) {
            return reportError(ATTR_NO_STRING_ARRAY(attr, node, val));
        }
        return SetAttributeOperation.setAttribute(m_helper, node, attr, val);
    }

    /**
     * Is attribute always returning a string array value
     *
     * @param attr Name of the attribute.
     */
    public boolean isStringArray(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // Same mask as isString, but compared against STRING_ARRAY. 0x11 & 0x17 = 0x11
            // matches, while a scalar STRING gives 0x01 and fails.
            return (prop != null) && ((prop.getType() & 0x17) == STRING_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isStringArray(String), run on the node found by path.
     */
    public boolean isStringArray(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == STRING_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isStringArray(String), run on the node found by id.
     */
    public boolean isStringArray(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == STRING_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isStringArray(String), run on the node found by path and id.
     */
    public boolean isStringArray(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }

            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == STRING_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns an boolean attribute.
     *
     * @param attr name of the attribute.
     * @param def  value to return on error.
     * @return boolean value of the argument attribute.
     */
    public boolean getBool(String attr, boolean def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode();
            boolean value = false;
            // Same source rule as getString: no properties on the node means the schema node
            // answers.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBoolean(attr);
                // A primitive cannot be null, so whatever the schema node returns is used as is.
                // def is returned only for an unbound node or after a caught exception.
                return value;
            }
            value = node.getAttributeValueAsBoolean(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        // Reached only after an exception was caught and passed to the helper.
        return def;
    }

    /**
     * This function returns an boolean attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param path path to the node.
     * @param def  Value to return on error.
     * @return boolean value of the argument attribute.
     */
    public boolean getBool(String attr, String path, boolean def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            boolean value = false;
            // Same source rule; def is used only for an unbound node or on a caught exception.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBoolean(attr);
                return value;
            }
            value = node.getAttributeValueAsBoolean(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns an boolean attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  Value to return on error.
     * @return boolean value of the argument attribute
     */
    public boolean getBool(String attr, int id, boolean def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            boolean value = false;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBoolean(attr);
                return value;
            }
            value = node.getAttributeValueAsBoolean(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns an boolean attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param def  Value to return on error.
     * @return boolean value of the argument attribute.
     */
    public boolean getBool(String attr, String path, int id, boolean def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            boolean value = false;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBoolean(attr);
                return value;
            }
            value = node.getAttributeValueAsBoolean(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Bind boolean attribute to a value
     *
     * @param attr name of the attribute.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setBool(String attr, boolean val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        INode node = m_helper.getNode();

        // Both scalar and array boolean attributes accept one value here.
        if (!(isBool(attr) || isBoolArray(attr))) {
            return reportError(ATTR_NO_BOOL(attr, node, val));
        }
        // setAttribute is given text for every type, so the boolean is converted first.
        String v = BooleanValues.fromBoolean(val, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind boolean attribute to a value
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setBool(String attr, int id, boolean val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        // The null check above makes an unknown id fail as a missing node, not a type mismatch.
        if (!(isBool(attr, id) || isBoolArray(attr, id))) {
            return reportError(ATTR_NO_BOOL(attr, node, val));
        }
        String v = BooleanValues.fromBoolean(val, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind boolean attribute to a value
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setBool(String attr, String path, boolean val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        INode node = m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!(isBool(attr, path) || isBoolArray(attr, path))) {
            return reportError(ATTR_NO_BOOL(attr, node, val));
        }
        String v = BooleanValues.fromBoolean(val, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind boolean attribute to a value
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param val  new value of the attribute.
     * @return Succesfully done.
     */
    public boolean setBool(String attr, String path, int id, boolean val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        if (!(isBool(attr, path, id) || isBoolArray(attr, path, id))) {
            return reportError(ATTR_NO_BOOL(attr, node, val));
        }
        String v = BooleanValues.fromBoolean(val, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Is boolean attribute always returning boolean value
     *
     * @param attr Name of the attribute.
     * @return true if the attribute is a boolean attribute
     */
    public boolean isBool(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // The mask 0x17 keeps the array bit and all base bits. BOOLEAN 0x02 & 0x17 = 0x02
            // matches, while BOOLEAN_ARRAY gives 0x12 and INT gives 0x03, and both fail.
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isBool(String), run on the node found by path.
     */
    public boolean isBool(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isBool(String), run on the node found by id.
     */
    public boolean isBool(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isBool(String), run on the node found by path and id.
     */
    public boolean isBool(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns the boolean values of an (multi)array boolean attribute.
     *
     * @param attr name of the attribute.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of boolean value of the argument attribute
     */
    public boolean[] getBoolArray(String attr, boolean[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode();
            boolean[] value = null;
            // Same source rule as getString: the schema node answers when the node has no
            // properties for the attribute.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBooleanArray(attr);
                // Neither source has a value, so the caller's default is returned.
                if (value == null) {
                    return def;
                }
                return value;
            }
            // A null from the node falls through to def after the try.
            value = node.getAttributeValueAsBooleanArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        // Reached on a null node value or after a caught exception.
        return def;
    }

    /**
     * This function returns the boolean values of an (multi)array boolean attribute.
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of boolean value of the argument attribute
     */
    public boolean[] getBoolArray(String attr, String path, boolean[] def) throws CtxtException {
        // Here the path is checked before the name; both must be non-empty.
        Assert.assertNotEmpty("path", path);
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            boolean[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBooleanArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsBooleanArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the boolean values of an (multi)array boolean attribute.
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of boolean value of the argument attribute
     */
    public boolean[] getBoolArray(String attr, int id, boolean[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            boolean[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBooleanArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsBooleanArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the boolean values of an (multi)array boolean attribute.
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of boolean value of the argument attribute
     */
    public boolean[] getBoolArray(String attr, String path, int id, boolean[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            boolean[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsBooleanArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsBooleanArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Bind (multi)array boolean attribute to a value
     *
     * @param attr   name of the attribute.
     * @param values new value of the attribute.
     * @return Succesfully done
     */
    public boolean setBoolArray(String attr, boolean[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        INode node = m_helper.getNode();
        // Only array boolean attributes qualify. A scalar boolean attribute fails here, unlike in
        // setBool.
        if (!isBoolArray(attr)) {
            return reportError(ATTR_NO_BOOL_ARRAY(attr, node, values));
        }
        // Each element becomes one string; the length and order are kept.
        String[] v = BooleanValues.fromBoolean(values, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array boolean attribute to a value
     *
     * @param attr   name of the attribute.
     * @param id     unique identifier of a node.
     * @param values new value of the attribute.
     * @return Succesfully done
     */
    public boolean setBoolArray(String attr, int id, boolean[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        if (!isBoolArray(attr, id)) {
            return reportError(ATTR_NO_BOOL_ARRAY(attr, node, values));
        }
        String[] v = BooleanValues.fromBoolean(values, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array boolean attribute to a value
     *
     * @param attr   name of the attribute.
     * @param path   path to the node.
     * @param values new value of the attribute.
     * @return Succesfully done
     */
    public boolean setBoolArray(String attr, String path, boolean[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        INode node = m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!isBoolArray(attr, path)) {
            return reportError(ATTR_NO_BOOL_ARRAY(attr, node, values));
        }
        String[] v = BooleanValues.fromBoolean(values, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array boolean attribute to a value
     *
     * @param attr   name of the attribute.
     * @param path   path to the node.
     * @param id     unique identifier of a node.
     * @param values new value of the attribute.
     * @return Succesfully done
     */
    public boolean setBoolArray(String attr, String path, int id, boolean[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        if (!isBoolArray(attr, path, id)) {
            return reportError(ATTR_NO_BOOL_ARRAY(attr, node, values));
        }
        String[] v = BooleanValues.fromBoolean(values, false);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Is (multi)array boolean attribute always returning boolean array values
     *
     * @param attr name of the attribute.
     * @return true if the attribute is a boolean array attribute
     */
    public boolean isBoolArray(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // BOOLEAN_ARRAY 0x12 & 0x17 = 0x12 matches, while a scalar BOOLEAN gives 0x02 and
            // fails, so a scalar boolean attribute is never taken for an array.
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array boolean attribute always returning boolean array values
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @return true if the attribute is a boolean array attribute
     */
    public boolean isBoolArray(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array boolean attribute always returning boolean array values
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @return true if the attribute is a boolean array attribute
     */
    public boolean isBoolArray(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                // Thrown inside the try, so an unknown id gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array boolean attribute always returning boolean array values
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @return true if the attribute is a boolean array attribute
     */
    public boolean isBoolArray(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                // Thrown inside the try; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & 0x17) == BOOLEAN_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns an float attribute.
     *
     * @param attr Name of the attribute.
     * @param def  Value to return on error.
     * @return value of the argument attribute.
     */
    public double getFloat(String attr, double def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode();
            double value = 0;
            // Same source rule as getString: the schema node answers when the node has no
            // properties for the attribute.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                // No null check on a double, so the schema value is used as is; def is returned
                // only for an unbound node or after a caught exception.
                value = node.getBoundSchemaNode().getAttributeValueAsDouble(attr);
                return value;
            }
            value = node.getAttributeValueAsDouble(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        // Reached only after an exception was caught and passed to the helper.
        return def;
    }

    /**
     * This function returns an float attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param path path to the node.
     * @param def  Value to return on error.
     * @return value of the argument attribute.
     */
    public double getFloat(String attr, String path, double def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            double value = 0;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDouble(attr);
                return value;
            }
            value = node.getAttributeValueAsDouble(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns an float attribute from another node.
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  Value to return on error.
     * @return value of the argument attribute.
     */
    public double getFloat(String attr, int id, double def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            double value = 0;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDouble(attr);
                return value;
            }
            value = node.getAttributeValueAsDouble(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns an float attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param id   unique identifier of a node.
     * @param def  Value to return on error.
     * @return value of the argument attribute.
     */
    public double getFloat(String attr, String path, int id, double def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            double value = 0;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDouble(attr);
                return value;
            }
            value = node.getAttributeValueAsDouble(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Bind float attribute to a value
     *
     * @param attr Name of the attribute.
     * @param val  New value of the attribute
     * @return Succesfully done
     */
    public boolean setFloat(String attr, double val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        INode node = m_helper.getNode();
        // Both scalar and array float attributes accept one value here.
        if (!(isFloat(attr) || isFloatArray(attr))) {
            return reportError(ATTR_NO_FLOAT(attr, node, val));
        }
        // Double.toString uses plain form only for magnitudes from 10^-3 up to 10^7. So 0.5 gives
        // "0.5", 10000000.0 gives "1.0E7", and 0.0001 gives "1.0E-4".
        String v = Double.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind float attribute to a value
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param val  New value of the attribute
     * @return Succesfully done
     */
    public boolean setFloat(String attr, int id, double val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        if (!(isFloat(attr, id) || isFloatArray(attr, id))) {
            return reportError(ATTR_NO_FLOAT(attr, node, val));
        }
        String v = Double.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind float attribute to a value
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param val  New value of the attribute
     * @return Succesfully done
     */
    public boolean setFloat(String attr, String path, double val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        INode node = m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!(isFloat(attr, path) || isFloatArray(attr, path))) {
            return reportError(ATTR_NO_FLOAT(attr, node, val));
        }
        String v = Double.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind float attribute to a value
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param id   unique identifier of a node.
     * @param val  New value of the attribute
     * @return Succesfully done
     */
    public boolean setFloat(String attr, String path, int id, double val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        if (!(isFloat(attr, path, id) || isFloatArray(attr, path, id))) {
            return reportError(ATTR_NO_FLOAT(attr, node, val));
        }
        String v = Double.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Is float attribute always returning float value
     *
     * @param attr Name of the attribute.
     * @return true if the attribute is a float attribute
     */
    public boolean isFloat(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // The mask 0x14 keeps the array bit and the float bit. FLOAT 0x04 & 0x14 = 0x04
            // matches, while FLOAT_ARRAY gives 0x14 and fails.
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isFloat(String), run on the node found by path.
     */
    public boolean isFloat(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Same mask test as isFloat(String), run on the node found by id.
     */
    public boolean isFloat(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is float attribute always returning float value
     *
     * @param attr Name of the attribute.
     * @return true if the attribute is a float attribute
     */
    public boolean isFloat(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                // Thrown inside the try; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns the float values of an (multi)array float attribute.
     *
     * @param attr Name of the attribute.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of float value of the argument attribute
     */
    public double[] getFloatArray(String attr, double[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode();
            double[] value = null;
            // Same source rule as getString: no properties on the node means the schema node
            // supplies the array.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDoubleArray(attr);
                // Neither source has a value, so the caller's default is returned.
                if (value == null) {
                    return def;
                }
                return value;
            }
            // A null from the node falls through to def after the try.
            value = node.getAttributeValueAsDoubleArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the float values of an (multi)array float attribute.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of float value of the argument attribute
     */
    public double[] getFloatArray(String attr, String path, double[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            double[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDoubleArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsDoubleArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the float values of an (multi)array float attribute.
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of float value of the argument attribute
     */
    public double[] getFloatArray(String attr, int id, double[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            double[] value = null;

            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDoubleArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsDoubleArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the float values of an (multi)array float attribute.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param id   unique identifier of a node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of float value of the argument attribute
     */
    public double[] getFloatArray(String attr, String path, int id, double[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            double[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsDoubleArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsDoubleArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Bind (multi)array float attribute to a value
     *
     * @param attr   Name of the attribute.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setFloatArray(String attr, double[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        INode node = m_helper.getNode();
        // Only array float attributes qualify. A scalar float attribute fails here, unlike in
        // setFloat.
        if (!isFloatArray(attr)) {
            return reportError(ATTR_NO_FLOAT_ARRAY(attr, node, values));
        }
        // Each element goes through Double.toString, so {1.5, 2e7} becomes {"1.5", "2.0E7"}.
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array float attribute to a value
     *
     * @param attr   Name of the attribute.
     * @param id     unique identifier of a node.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setFloatArray(String attr, int id, double[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        if (!isFloatArray(attr, id)) {
            return reportError(ATTR_NO_FLOAT_ARRAY(attr, node, values));
        }
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array float attribute to a value
     *
     * @param attr   name of the attribute.
     * @param path   path to the node.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setFloatArray(String attr, String path, double[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        INode node = m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!isFloatArray(attr, path)) {
            return reportError(ATTR_NO_FLOAT_ARRAY(attr, node, values));
        }
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array float attribute to a value
     *
     * @param attr   name of the attribute.
     * @param path   path to the node.
     * @param id     unique identifier of a node.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setFloatArray(String attr, String path, int id, double[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        if (!isFloatArray(attr, path, id)) {
            return reportError(ATTR_NO_FLOAT_ARRAY(attr, node, values));
        }
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Is (multi)array float attribute always returning float array values
     *
     * @param attr name of the attribute.
     * @return <code>true</code> if the attribute is a float array attribute.
     */
    public boolean isFloatArray(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // FLOAT_ARRAY 0x14 & 0x14 = 0x14 matches, while a scalar FLOAT gives 0x04 and fails.
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array float attribute always returning float array values
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @return <code>true</code> if the attribute is a float array attribute.
     */
    public boolean isFloatArray(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array float attribute always returning float array values
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @return <code>true</code> if the attribute is a float array attribute.
     */
    public boolean isFloatArray(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                // Thrown inside the try, so an unknown id gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array float attribute always returning float array values
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @return <code>true</code> if the attribute is a float array attribute.
     */
    public boolean isFloatArray(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                // Thrown inside the try; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | FLOAT)) == FLOAT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns an integer attribute.
     *
     * @param attr name of the attribute.
     * @param def  value to return on error.
     * @return integer value of the argument attribute
     * @see #setInt(String, long)
     */
    public long getInt(String attr, long def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode();
            long value = 0L;
            // Same source rule as getString. Values are read as long, and def is used only for an
            // unbound node or after a caught exception.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLong(attr);
                return value;
            }
            value = node.getAttributeValueAsLong(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        // Reached only after an exception was caught and passed to the helper.
        return def;
    }

    /**
     * This function returns an integer attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param def  Value to return on error.
     * @return integer value of the argument attribute
     * @see #setInt(String, long)
     */
    public long getInt(String attr, String path, long def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            long value = 0L;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLong(attr);
                return value;
            }
            value = node.getAttributeValueAsLong(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
            // This form returns def from inside each catch; the result matches the other forms.
            return def;
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
            return def;
        }
    }

    /**
     * This function returns an integer attribute from another node.
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  Value to return on error.
     * @return integer value of the argument attribute
     */
    public long getInt(String attr, int id, long def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            long value = 0L;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLong(attr);
                return value;
            }
            value = node.getAttributeValueAsLong(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns an integer attribute from another node.
     *
     * @param attr Name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param def  Value to return on error.
     * @return integer value of the argument attribute
     * @see #setInt(String, long)
     */
    public long getInt(String attr, String path, int id, long def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            long value = 0L;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLong(attr);
                return value;
            }
            value = node.getAttributeValueAsLong(attr);
            return value;
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Bind integer attribute to a value
     *
     * @param attr name of the attribute.
     * @param val  new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setInt(String attr, long val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        INode node = m_helper.getNode();
        // Both scalar and array integer attributes accept one value here.
        if (!(isInt(attr) || isIntArray(attr))) {
            return reportError(ATTR_NO_INT(attr, node, val));
        }
        // Plain decimal text with a leading minus for negatives: -42 becomes "-42".
        String v = Long.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind integer attribute to a value
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @param val  new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setInt(String attr, int id, long val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        if (!(isInt(attr, id) || isIntArray(attr, id))) {
            return reportError(ATTR_NO_INT(attr, node, val));
        }
        String v = Long.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind integer attribute to a value
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param val  new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setInt(String attr, String path, long val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        INode node = m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!(isInt(attr, path) || isIntArray(attr, path))) {
            return reportError(ATTR_NO_INT(attr, node, val));
        }
        String v = Long.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind integer attribute to a value
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param val  new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setInt(String attr, String path, int id, long val) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        if (!(isInt(attr, path, id) || isIntArray(attr, path, id))) {
            return reportError(ATTR_NO_INT(attr, node, val));
        }
        String v = Long.toString(val);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Is integer attribute always returning integer value
     *
     * @param attr name of the attribute.
     * @return <code>true</code> if the attribute is an integer attribute.
     */
    public boolean isInt(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // The mask 0x13 keeps the array bit and both low bits. INT 0x03 & 0x13 = 0x03 matches,
            // INT_ARRAY gives 0x13, and FLOAT 0x04 gives 0.
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is integer attribute always returning integer value
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @return <code>true</code> if the attribute is an integer attribute.
     */
    public boolean isInt(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is integer attribute always returning integer value
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @return <code>true</code> if the attribute is an integer attribute.
     */
    public boolean isInt(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                // Thrown inside the try, so an unknown id gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is integer attribute always returning integer value
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param id   unique identifier of a node.
     * @return <code>true</code> if the attribute is an integer attribute.
     */
    public boolean isInt(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                // Thrown inside the try; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * This function returns the integer values of an (multi)array integer attribute.
     *
     * @param attr name of the attribute.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of integer value of the argument attribute
     * @see #setIntArray(String, long[])
     */
    public long[] getIntArray(String attr, long[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            IDataNode node = (IDataNode) m_helper.getNode();
            long[] value = null;
            // Same source rule as getString: the schema node answers when the node has no
            // properties for the attribute.
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLongArray(attr);
                // Neither source has a value, so the caller's default is returned.
                if (value == null) {
                    return def;
                }
                return value;
            }
            // A null from the node falls through to def after the try.
            value = node.getAttributeValueAsLongArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the integer values of an (multi)array integer attribute.
     *
     * @param attr Name of the attribute.
     * @param path Path to the node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of integer value of the argument attribute
     * @see #setIntArray(String, long[])
     */
    public long[] getIntArray(String attr, String path, long[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path);
            if (node == null) {
                // Caught below, so an unresolvable path yields def.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            long[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLongArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsLongArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the integer values of an (multi)array integer attribute.
     *
     * @param attr Name of the attribute.
     * @param id   unique identifier of a node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of integer value of the argument attribute
     */
    public long[] getIntArray(String attr, int id, long[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(id);
            if (node == null) {
                // Caught below, so an unknown id yields def.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            long[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLongArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsLongArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * This function returns the integer values of an (multi)array integer attribute.
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @param def  default value to return if the attribute does not exist on the node.
     * @return array of integer value of the argument attribute
     */
    public long[] getIntArray(String attr, String path, int id, long[] def) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            IDataNode node = (IDataNode) m_helper.getNode(path, id);
            if (node == null) {
                // Caught below; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            long[] value = null;
            if (node.getAttributeProperties(attr) == null) {
                if (node.getBoundSchemaNode() == null) return def; // unbound: no schema to ask
                value = node.getBoundSchemaNode().getAttributeValueAsLongArray(attr);
                if (value == null) {
                    return def;
                }
                return value;
            }
            value = node.getAttributeValueAsLongArray(attr);
            if (value != null) {
                return value;
            }
        } catch (CtxtException ex) {
            m_helper.error(ex);
        } catch (InvalidOperationException ex) {
            m_helper.error(ex);
        }
        return def;
    }

    /**
     * Bind (multi)array integer attribute to a value
     *
     * @param attr   name of the attribute.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setIntArray(String attr, long[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        INode node = m_helper.getNode();
        // Only array integer attributes qualify. A scalar integer attribute fails here, unlike in
        // setInt.
        if (!isIntArray(attr)) {
            return reportError(ATTR_NO_INT_ARRAY(attr, node, values));
        }
        // Each element becomes decimal text, so {1, -2} becomes {"1", "-2"}.
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array integer attribute to a value
     *
     * @param attr   Name of the attribute.
     * @param id     unique identifier of a node.
     * @param values New value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setIntArray(String attr, int id, long[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(id);
        if (node == null) {
            // Outside any try, so an unknown id throws to the caller.
            throw new CtxtException(NO_NODE_FOR_IDX(id, node));
        }
        if (!isIntArray(attr, id)) {
            return reportError(ATTR_NO_INT_ARRAY(attr, node, values));
        }
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array integer attribute to a value
     *
     * @param attr   name of the attribute.
     * @param path   path to the node.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setIntArray(String attr, String path, long[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        INode node = m_helper.getNode(path);
        if (node == null) {
            // Thrown to the caller; setters have no catch.
            throw new CtxtException(NO_NODE_FOR_PATH(path, node));
        }
        if (!isIntArray(attr, path)) {
            return reportError(ATTR_NO_INT_ARRAY(attr, node, values));
        }
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Bind (multi)array integer attribute to a value
     *
     * @param attr   name of the attribute.
     * @param path   path to the node.
     * @param id     unique identifier of a node.
     * @param values new value of the attribute.
     * @return Succesfully done <code>true</code> if ok.
     */
    public boolean setIntArray(String attr, String path, int id, long[] values) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        INode node = m_helper.getNode(path, id);
        if (node == null) {
            // Thrown to the caller; the error names both path and id.
            throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
        }
        if (!isIntArray(attr, path, id)) {
            return reportError(ATTR_NO_INT_ARRAY(attr, node, values));
        }
        String[] v = toStringArray(values);
        return SetAttributeOperation.setAttribute(m_helper, node, attr, v);
    }

    /**
     * Is (multi)array integer attribute always returning integer array values
     *
     * @param attr name of the attribute.
     * @return <code>true</code> if the attribute is an integer array attribute.
     */
    public boolean isIntArray(String attr) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        try {
            AttributeProperties prop = m_helper.getNode().getAttributeProperties(attr);
            // INT_ARRAY 0x13 & 0x13 = 0x13 matches, while a scalar INT gives 0x03 and fails.
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array integer attribute always returning integer array values
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @return <code>true</code> if the attribute is an integer array attribute.
     */
    public boolean isIntArray(String attr, String path) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        try {
            INode node = m_helper.getNode(path);
            if (node == null) {
                // Thrown inside the try, so a missing node gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_PATH(path, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array integer attribute always returning integer array values
     *
     * @param attr name of the attribute.
     * @param id   unique identifier of a node.
     * @return <code>true</code> if the attribute is an integer array attribute.
     */
    public boolean isIntArray(String attr, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(id);
            if (node == null) {
                // Thrown inside the try, so an unknown id gives a helper error and false.
                throw new CtxtException(NO_NODE_FOR_IDX(id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * Is (multi)array integer attribute always returning integer array values
     *
     * @param attr name of the attribute.
     * @param path path to the node.
     * @param id   unique identifier of a node.
     * @return <code>true</code> if the attribute is an integer array attribute.
     */
    public boolean isIntArray(String attr, String path, int id) throws CtxtException {
        Assert.assertNotEmpty("attrName", attr);
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", (id > 0));
        try {
            INode node = m_helper.getNode(path, id);
            if (node == null) {
                // Thrown inside the try; the error names both path and id.
                throw new CtxtException(NO_NODE_FOR_PATH_IDX(path, id, node));
            }
            AttributeProperties prop = node.getAttributeProperties(attr);
            return (prop != null) && ((prop.getType() & (ARRAY | INT)) == INT_ARRAY);
        } catch (CtxtException ex) {
            m_helper.error(ex);
        }
        return false;
    }

    /**
     * The result has the same length and order as the input; an empty array gives an empty
     * String[].
     */
    private String[] toStringArray(long[] values) {
        String[] ret = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            ret[i] = Long.toString(values[i]);
        }
        return ret;
    }

    /**
     * Same length and order as the input. Elements use Double.toString, so 1.0 becomes "1.0", not
     * "1".
     */
    private String[] toStringArray(double[] values) {
        String[] ret = new String[values.length];
        for (int i = 0; i < values.length; ++i) {
            ret[i] = Double.toString(values[i]);
        }
        return ret;
    }

    /**
     * Turns a status into the reaction set by the global Options: log it, throw it, both, or
     * neither. Every setter returns whatever this returns.
     */
    private boolean reportError(OperationStatus status) {
        // An ok status comes back as true. The setter returns that at once, so
        // SetAttributeOperation is not called on this path.
        if (status.isOk()) {
            return true;
        }

        // Logging happens before the throw, so with both options on, the status is logged and then
        // thrown.
        if (Options.getLogErrors()) {
            ErrorLog.INSTANCE.log(status);
        }

        // reportError has no throws clause, so CtxtException is unchecked. With this option set, a
        // type mismatch ends the setter with an exception instead of false.
        if (Options.getThrowExceptions()) {
            throw new CtxtException(status);
        }

        // Reached only when exceptions are off. The setter then returns false, whether or not the
        // status was logged.
        return false;
    }

    /**
     * Assigned only in the constructor. It supplies every node lookup and receives every caught
     * error.
     */
    private ContextHelper m_helper;

    /**
     * Type codes keep the base kind in the low bits and the array flag in bit 4. Each array code
     * is ARRAY | base, for example INT_ARRAY = 0x10 | 0x03 = 0x13. No constant is 0, which is why
     * getType can use 0 to mean "no type".
     */
    public static final int STRING = 0x0001;
    public static final int BOOLEAN = 0x0002;
    public static final int INT = 0x0003;
    public static final int FLOAT = 0x0004;

    /**
     * Bit 4 is the array flag. No base constant sets it, so OR-ing it in never changes the base
     * bits, and masking with 0x1N tells a scalar from its array form.
     */
    public static final int ARRAY = 0x0010;
    public static final int STRING_ARRAY = ARRAY | STRING;
    public static final int BOOLEAN_ARRAY = ARRAY | BOOLEAN;
    public static final int INT_ARRAY = ARRAY | INT;
    public static final int FLOAT_ARRAY = ARRAY | FLOAT;
}
