package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Only those contexts which are contained in all sub {@link IMExpr}s will be found.
 */
public class MAnd implements IMExpr {

    private IMExpr[] m_exprs;


    public MAnd(IMExpr ... exprs) {
        m_exprs = exprs;
    }


    public MAnd(IMExpr expr) {
        m_exprs = new IMExpr[]{expr};
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        if (m_exprs == null  ||  m_exprs.length == 0) {
            // No sub expressions gives an empty list rather than the input.
            return new Vector<>(); // return an empty list instead of all !
        }
        List<DCtxt>[] ctxts = new Vector[m_exprs.length];
        for (int i = 0; i < m_exprs.length; i++) {
            if (m_exprs[i] != null) {
                // A null sub expression leaves its slot null.
                ctxts[i] = m_exprs[i].eval(contexts);
                if (ctxts[i] == null) {
                    ctxts[i] = new Vector<>();
                }
            }
        }
        // A single sub expression yields its own result (an empty list for a null one).
        if (ctxts.length == 1) {
            return (ctxts[0] != null) ? ctxts[0] : new Vector<>();
        }
        // A null sub expression in any slot also yields an empty list.
        if (Arrays.asList(ctxts).contains(null)) {
            return new Vector<>(); // return an empty list instead of all !
        }
        // Scans the smallest result and checks each entry against the others. For example, with
        // sizes 5, 2 and 9, only the 2 entries are tested.
        int size = ctxts[0].size();
        int smallest = 0;
        for (int i = 1; i < ctxts.length; i++) {
            int s = ctxts[i].size();
            if (s < size) {
                size    = s;
                smallest = i;
            }
        }
        Vector<DCtxt> v = new Vector<>();
        nextCtxt:
        for (DCtxt ctxt : ctxts[smallest]) {
            for (int i = 0; i < ctxts.length; i++) {
                if (i == smallest) {
                    continue;
                }
                if (!ctxts[i].contains(ctxt)) {
                    continue nextCtxt;
                }
            }
            // Order follows the smallest list, and duplicates inside it are kept.
            v.add(ctxt);
        }
        return v;
    }

}
