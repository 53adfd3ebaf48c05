/*
 * Moves every input context to the node reached by a fixed path, drops those that do not resolve,
 * and passes the rest to the sub-expressions.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

public class MFrom extends AbstractMExpr {


    private String m_path;


    public MFrom(String path) {
        m_path = path;
    }


    public MFrom(String path, IMExpr ... exprs) {
        super(exprs);
        m_path = path;
    }


    public MFrom(String path, IMExpr expr) {
        super(expr);
        m_path = path;
    }


    public MFrom(String path, DCtxt ... ctxts) {
        super(ctxts);
        m_path = path;
    }


    public MFrom(String path, IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
        m_path = path;
    }


    /**
     * Note, the node will be replaces by the one defined by the <code>m_path</code>!
     */
    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        // A null or empty path is replaced by "." and stored back, so later evaluations use "."
        // too.
        if (m_path == null  ||  "".equals(m_path)) {
            m_path = ".";
        }
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        // Works on a copy, leaving the caller's list and any fixed-size view of the constructor
        // contexts untouched.
        Vector<DCtxt> v = new Vector<>(contexts);
        for (int i = 0; i < v.size(); i++) {
            DCtxt c = v.get(i);
            if (c != null) {
                c = c.get(m_path);
            }
            if (c != null) {
                v.set(i, c);
            } else {
                // A removal shifts the next entry into slot i, so i steps back. For example,
                // [A,B,C] where B does not resolve gives [A',C'].
                v.remove(i);
                i--;
            }
        }
        return evalSubExpressions(v);
    }

}
