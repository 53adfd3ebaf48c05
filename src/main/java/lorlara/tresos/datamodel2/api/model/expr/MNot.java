/*
 * Subtracts from the input both the contexts fixed at construction and whatever the
 * sub-expressions select. It does not extend AbstractMExpr, so fixed contexts are removed here
 * rather than used as input.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * Elements defined via sub expressions or context arrays are removed from the given list of {@link DCtxt}s.
 */
public class MNot implements IMExpr {


    private IMExpr[] m_exprs = null;
    private DCtxt[]  m_ctxts = null;


    public MNot(IMExpr ... exprs) {
        m_exprs = exprs;
    }


    public MNot(IMExpr expr) {
        m_exprs = new IMExpr[]{expr};
    }


    public MNot(DCtxt ... ctxts) {
        m_ctxts = ctxts;
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        Vector<DCtxt>  v   = new Vector<>(contexts);
        if (m_ctxts != null  &&  m_ctxts.length != 0) {
            for (DCtxt ctxt : m_ctxts) {
                if (ctxt != null) {
                    // Removes only the first equal entry, so an input holding a context twice
                    // keeps one copy.
                    v.remove(ctxt);
                }
            }
        }
        if (m_exprs != null  &&  m_exprs.length != 0) {
            for (IMExpr expr : m_exprs) {
                if (expr != null) {
                    // Each sub-expression sees the list already reduced by the earlier steps, and
                    // removeAll drops every equal entry. For example, [A,B,C] minus fixed [B] and
                    // an expression giving [C] leaves [A].
                    List<DCtxt> l = expr.eval(v);
                    if (l != null  &&  l.size() != 0) {
                        v.removeAll(l);
                    }
                }
            }
        }
        return v;
    }

}
