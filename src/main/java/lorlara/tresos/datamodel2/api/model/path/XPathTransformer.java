/*
 * Slash-path transformer for the XPath type whose output gets no type prefix, since its output
 * type is empty.
 */
package lorlara.tresos.datamodel2.api.model.path;

public class XPathTransformer extends AbstractPathTransformer {
	public XPathTransformer(String match, String repl) {
		super("XPath", match, repl);
	}

	protected String doGetOutputType() {
		return "";
	}
}
