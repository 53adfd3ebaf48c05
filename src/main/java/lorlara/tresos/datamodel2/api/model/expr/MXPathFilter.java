/*
 * Keeps only the input contexts for which the XPath expression evaluates to true and passes the
 * survivors to the sub-expressions.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * This {@link IMExpr} removes all the {@link DCtxt}s which do not result in {@code true} when passed through the XPath {@link #m_xpath}.
 */
public class MXPathFilter extends AbstractMExpr {


    private String m_xpath;


    public MXPathFilter(String xpath) {
        m_xpath = xpath;
    }


    public MXPathFilter(String xpath, IMExpr ... exprs) {
        super(exprs);
        m_xpath = xpath;
    }


    public MXPathFilter(String xpath, IMExpr expr) {
        super(expr);
        m_xpath = xpath;
    }


    public MXPathFilter(String xpath, DCtxt ... ctxts) {
        super(ctxts);
        m_xpath = xpath;
    }


    public MXPathFilter(String xpath, IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
        m_xpath = xpath;
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        // Null or empty becomes ".", which satisfies the non-empty assertion in XPath.isTrue. The
        // field keeps the new value.
        if (m_xpath == null  ||  "".equals(m_xpath)) {
            m_xpath = ".";
        }
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        // Filtering works on a copy, so neither the caller's list nor a fixed-size view of the
        // constructor contexts is modified.
        Vector<DCtxt> v = new Vector<>(contexts);
        for (int i = 0; i < v.size(); i++) {
            DCtxt c = v.get(i);
            // After an evaluation error isTrue's catch branch yields false, so such contexts are
            // dropped as well. After a removal i steps back because the next entry moves into slot
            // i.
            if (c == null  ||  !c.xpath.isTrue(m_xpath)) {
                v.remove(i);
                i--;
            }
        }
        return evalSubExpressions(v);
    }

}
