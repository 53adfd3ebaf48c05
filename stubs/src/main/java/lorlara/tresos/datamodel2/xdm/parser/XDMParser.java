/*
 * Part of the stand-in for the studio's XDM support (the studio itself is not part of this
 * repository): reads and writes XDM files, a plain XML format of this stand-in. The root element
 * <xdm> holds the top-level nodes; each node is an element named by its kind, with the XML
 * attributes name, type (node type) and value, and its attributes as <attribute> children:
 *   schema nodes: container-schema, choice-schema, list-schema, reference-schema and
 *                 variable-schema (type STRING, INTEGER, FLOAT, BOOLEAN or ENUMERATION);
 *   data nodes:   container, choice (value: the selection), list, variable, reference.
 *   <attribute name="N" type="T" value="v"/> or with <value>v</value> children; T is STRING,
 *   BOOLEAN, INT or FLOAT, with "_ARRAY" for several values, else the type of the values;
 *   <attribute name="INVALID" min="a" max="b"/> is a range check; value="attributes[name]" makes
 *   the attribute computed by the attribute expression registered under that name; the values of
 *   CUSTOM_DATA are written "id=value".
 * Attributes directly in <xdm> belong to the model's root (CONFIG_TIME).
 * Data nodes that are only implied by the schema are not written.
 */
package lorlara.tresos.datamodel2.xdm.parser;

import lorlara.tresos.datamodel2.asc.attribute.CustomDataAttribute;
import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.data.DataModelFactory;
import lorlara.tresos.datamodel2.data.IDataModelFactory;
import lorlara.tresos.datamodel2.data.attribute.AttributeProperties;
import lorlara.tresos.datamodel2.data.attribute.ExpressionAttribute;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.PassiveAttribute;
import lorlara.tresos.datamodel2.data.attribute.RangeCheckAttribute;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.BooleanSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.FloatSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.IntegerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.StringSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XDMParser {
    private static final Map<String, Class<? extends INode>> s_dataKinds = new LinkedHashMap<String, Class<? extends INode>>();
    private static final Map<String, Class<? extends INode>> s_schemaKinds = new LinkedHashMap<String, Class<? extends INode>>();
    private static final List<String> s_types = Arrays.asList(null, "STRING", "BOOLEAN", "INT", "FLOAT");
    private static final Pattern EXPRESSION = Pattern.compile("attributes\\[(.+)\\]");

    static {
        s_dataKinds.put("container", ContainerDataNode.class);
        s_dataKinds.put("choice", ChoiceDataNode.class);
        s_dataKinds.put("list", ListDataNode.class);
        s_dataKinds.put("reference", ReferenceDataNode.class);
        s_dataKinds.put("variable", VariableDataNode.class);
        s_schemaKinds.put("container-schema", ContainerSchemaNode.class);
        s_schemaKinds.put("choice-schema", ChoiceSchemaNode.class);
        s_schemaKinds.put("list-schema", ListSchemaNode.class);
        s_schemaKinds.put("reference-schema", ReferenceSchemaNode.class);
        s_schemaKinds.put("variable-schema", StringSchemaNode.class);
    }

    /** Reads the nodes of the file and adds them to the parent; problems go to the status. */
    public static void read(File file, INode parent, OperationStatus status) {
        if (!file.isFile()) {
            status.addStatus(OperationStatus.getErrorStatus("The file " + file + " does not exist"));
            return;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            if (!"xdm".equals(root.getTagName())) {
                status.addStatus(OperationStatus.getErrorStatus(file + " is no XDM file"));
                return;
            }
            readChildren(root, parent, status);
        } catch (Exception e) {
            status.addStatus(OperationStatus.getErrorStatus("Cannot read " + file + ": " + e.getMessage()), e);
        }
    }

    private static void readChildren(Element element, INode parent, OperationStatus status) throws InvalidOperationException {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Element child = (Element) n;
            if ("attribute".equals(child.getTagName())) {
                parent.setAttribute(readAttribute(child), status);
                continue;
            }
            INode node = createNode(child, parent.getFactory());
            if (node == null) {
                status.addStatus(OperationStatus.getErrorStatus("Unknown element <" + child.getTagName() + ">"));
                continue;
            }
            readChildren(child, node, status);
            parent.addChild(node, status);
        }
    }

    private static INode createNode(Element element, IDataModelFactory factory) throws InvalidOperationException {
        String tag = element.getTagName();
        String name = element.hasAttribute("name") ? element.getAttribute("name") : null;
        String type = element.hasAttribute("type") ? element.getAttribute("type") : null;
        String value = element.hasAttribute("value") ? element.getAttribute("value") : null;
        if (s_dataKinds.containsKey(tag)) {
            INode node = factory.createNode(name, s_dataKinds.get(tag), type);
            if (value != null && node instanceof IValueNode) ((IValueNode<?>) node).setValue(value, OperationStatus.getOkStatus());
            return node;
        }
        Class<? extends INode> kind = s_schemaKinds.get(tag);
        if (kind == null) return null;
        if ("INTEGER".equals(type)) kind = IntegerSchemaNode.class;
        if ("FLOAT".equals(type)) kind = FloatSchemaNode.class;
        if ("BOOLEAN".equals(type)) kind = BooleanSchemaNode.class;
        try {
            AbstractNode node = (AbstractNode) kind.getConstructor(String.class, String.class).newInstance(name, type);
            node.setFactory((factory != null) ? factory : new DataModelFactory());
            return node;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static IAttribute readAttribute(Element element) {
        String name = element.getAttribute("name");
        if (element.hasAttribute("min") || element.hasAttribute("max")) {
            return new RangeCheckAttribute(name, element.hasAttribute("min") ? element.getAttribute("min") : null,
                    element.hasAttribute("max") ? element.getAttribute("max") : null);
        }
        List<String> values = new ArrayList<String>();
        if (element.hasAttribute("value")) values.add(element.getAttribute("value"));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "value".equals(((Element) n).getTagName())) values.add(n.getTextContent());
        }
        String type = element.getAttribute("type");
        int code = s_types.indexOf(type.replace("_ARRAY", ""));
        AttributeProperties properties = (code > 0) ? new AttributeProperties(type.endsWith("_ARRAY") ? code | AttributeProperties.ARRAY : code) : null;
        Matcher expression = EXPRESSION.matcher(values.size() == 1 ? values.get(0) : "");
        if (expression.matches()) return new ExpressionAttribute(name, expression.group(1), properties);
        if (IAutosarConstants.ATTR_CUSTOM_DATA.equals(name)) return CustomDataAttribute.fromValues(values.toArray(new String[0]));
        return new PassiveAttribute(name, values.toArray(new String[0]), properties);
    }

    /** Writes the attributes and the nodes below the root to the file; problems go to the status. */
    public static void write(File file, INode root, OperationStatus status) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element element = document.createElement("xdm");
            document.appendChild(element);
            writeAttributes(element, root);
            for (INode node : root.getChilds()) writeNode(element, node);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (Exception e) {
            status.addStatus(OperationStatus.getErrorStatus("Cannot write " + file + ": " + e.getMessage()), e);
        }
    }

    private static void writeNode(Element parent, INode node) throws InvalidOperationException {
        if (node instanceof IDataNode && !node.isExisting()) return;
        Element element = parent.getOwnerDocument().createElement(getTag(node));
        parent.appendChild(element);
        if (node.getName() != null) element.setAttribute("name", node.getName());
        if (node.getNodeType() != null) element.setAttribute("type", node.getNodeType());
        if (node instanceof IDataNode && node.getValue() != null) element.setAttribute("value", node.getValue());
        writeAttributes(element, node);
        for (INode child : node.getChilds()) writeNode(element, child);
    }

    private static void writeAttributes(Element element, INode node) throws InvalidOperationException {
        for (IAttribute attribute : ((AbstractNode) node).getOwnAttributes()) {
            Element a = element.getOwnerDocument().createElement("attribute");
            element.appendChild(a);
            a.setAttribute("name", attribute.getName());
            if (attribute instanceof RangeCheckAttribute) {
                RangeCheckAttribute range = (RangeCheckAttribute) attribute;
                if (range.getMin() != null) a.setAttribute("min", range.getMin());
                if (range.getMax() != null) a.setAttribute("max", range.getMax());
                continue;
            }
            int type = node.getAttributeProperties(attribute.getName()).getType();
            a.setAttribute("type", s_types.get(type & ~AttributeProperties.ARRAY) + ((type & AttributeProperties.ARRAY) != 0 ? "_ARRAY" : ""));
            if (attribute instanceof ExpressionAttribute) {
                a.setAttribute("value", "attributes[" + ((ExpressionAttribute) attribute).getExpressionName() + "]");
                continue;
            }
            for (String value : attribute.getValues(node)) {
                Element v = element.getOwnerDocument().createElement("value");
                v.setTextContent(value);
                a.appendChild(v);
            }
        }
    }

    private static String getTag(INode node) {
        for (Map<String, Class<? extends INode>> kinds : List.of(s_dataKinds, s_schemaKinds)) {
            for (Map.Entry<String, Class<? extends INode>> kind : kinds.entrySet()) {
                if (kind.getValue().isInstance(node)) return kind.getKey();
            }
        }
        return "variable-schema";
    }
}
