/*
 * Unites the results of all sub-expressions, each evaluated on the same input, keeping the first
 * occurrence of every context.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * Are the sum of all the results of all sub {@link IMExpr}s.
 */
public class MOr implements IMExpr {

    private IMExpr[] m_exprs;


    public MOr(IMExpr ... exprs) {
        m_exprs = exprs;
    }


    public MOr(IMExpr expr) {
        m_exprs = new IMExpr[]{expr};
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        // A null input becomes an empty list. With no sub-expressions the input list object itself
        // is returned, not a copy.
        if (contexts == null) {
            contexts = new Vector<>();
        }
        if (m_exprs == null  ||  m_exprs.length == 0) {
            return contexts;
        }
        Vector<DCtxt> v = new Vector<>();
        for (IMExpr expr : m_exprs) {
            if (expr != null) {
                List<DCtxt> l = expr.eval(contexts);
                if (l != null  &&  l.size() != 0) {
                    for (DCtxt c : l) {
                        // Duplicates are found by equals across all results, so [X,Y] and [Y,Z]
                        // give [X,Y,Z]. Null sub-expressions and empty results add nothing.
                        if (v.contains(c)) {
                            continue;
                        }
                        v.add(c);
                    }
                }
            }
        }
        return v;
    }

}
