/*
 * Evaluates one XPath expression on every input context and concatenates the selected nodes before
 * handing them to the sub-expressions.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * Just performs the given XPath for each {@link DCtxt} it is passed.
 */
public class MXPath extends AbstractMExpr {


    private String m_xpath;


    public MXPath(String xpath) {
        m_xpath = xpath;
    }


    public MXPath(String xpath, IMExpr ... exprs) {
        super(exprs);
        m_xpath = xpath;
    }


    public MXPath(String xpath, IMExpr expr) {
        super(expr);
        m_xpath = xpath;
    }


    public MXPath(String xpath, DCtxt ... ctxts) {
        super(ctxts);
        m_xpath = xpath;
    }


    public MXPath(String xpath, IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
        m_xpath = xpath;
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        // XPath.getAll asserts a non-empty expression, so null or empty is replaced by "." and
        // kept for later calls.
        if (m_xpath == null  ||  "".equals(m_xpath)) {
            m_xpath = ".";
        }
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        List<DCtxt> v = new Vector<>();
        for (DCtxt ctxt : contexts) {
            if (ctxt == null) {
                continue;
            }
            // On an evaluation error getAll's catch branch yields null, and that context is
            // skipped. getAll includes only nodes its helper accepts. Results are appended per
            // input with no duplicate check, so a node reached from two inputs may appear twice.
            List<DCtxt> results = ctxt.xpath.getAll(m_xpath);
            if (results == null) {
                continue;
            }
            v.addAll(results);
        }
        return evalSubExpressions(v);
    }

}
