/*
 * Path transformer for the ASPath type that keeps ASPath as its output type and uses the base
 * slash-and-wildcard matching.
 */
package lorlara.tresos.datamodel2.api.model.path;

public class ASPathTransformer extends AbstractPathTransformer
{
    public ASPathTransformer(String match, String repl)
    {
        super("ASPath", match, repl);
    }

    protected String doGetOutputType()
    {
        return getType();
    }
}
