/*
 * Rewrites paths with a Java regular expression instead of tokens. The single-argument base
 * constructor leaves the token fields unset, and transform and matches search the whole input
 * string, type part included, with the compiled pattern. transform replaces the first match
 * through replaceFirst, so repl may use $n group references, and it returns the input unchanged
 * when nothing is found. No output type is added to the result. An invalid pattern raises
 * IllegalArgumentException from the constructor.
 */
package lorlara.tresos.datamodel2.api.model.path;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.PathPointer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class REPathTransformer extends AbstractPathTransformer {

	private Pattern match;
	private String repl;

	public REPathTransformer(String match, String repl) {
		super("REPath");
		try {
			this.match = Pattern.compile(match);
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid pattern " + match + ": " + e.getMessage());
		}
		this.repl = repl;
	}

	protected String doGetOutputType() {
		return getType();
	}

	// Not used by this transformer
	protected boolean doMatch(String matchToken, String pathToken, List<String> variables) {
		return false;
	}

	// Not used by this transformer
	protected String doTransformVariableValue(int varNo, String variableValue) throws CtxtException {
		return variableValue;
	}

	// Not used by this transformer
	protected String doGetDelimiter() {
		return null;
	}

	// Not used by this transformer
	protected String doGetVariablePrefix() {
		return null;
	}

	// Not used by this transformer
	protected String doGetWildcard() {
		return null;
	}

	/**
	 * Unlike the base version, drops the type part without comparing it; this class's transform
	 * and matches do not call it.
	 */
	protected String getPath(String path) {
		if (path == null || path.length() == 0)
			return null;

		path = PathPointer.getWithoutType(path);
		if ("".equals(path))
			return null;

		return path;
	}

	public String transform(String path) throws CtxtException {
		Matcher m = match.matcher(path);

		if (!m.find()) {
			return path;
		}
		// replaceFirst resets the matcher and replaces the first match from the start, the same
		// one that find located.
		return m.replaceFirst(repl);
	}

	public boolean matches(String path) throws CtxtException {
		Matcher m = match.matcher(path);

		return m.find();
	}

}
