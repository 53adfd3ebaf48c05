/*
 * Maps the inputs to their parents, listing each parent once, and passes that list to the
 * sub-expressions.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * Goes to all unique parents of all the {@link DCtxt}s it is passed.
 */
public class MParent extends AbstractMExpr {


    public MParent() {
    }


    public MParent(IMExpr ... exprs) {
        super(exprs);
    }


    public MParent(IMExpr expr) {
        super(expr);
    }


    public MParent(DCtxt ... ctxts) {
        super(ctxts);
    }


    public MParent(IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        // Contexts fixed at construction replace the passed list.
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        Vector<DCtxt> v = new Vector<>();
        for (int i = 0; i < contexts.size(); i++) {
            DCtxt c = contexts.get(i);
            // Null inputs and contexts without a parent are skipped. Order follows the first child
            // seen, so [A1,B1,A2] with parents P,Q,P gives [P,Q].
            c = c != null ? c.getParent() : null;
            if (c != null) {
                if (!v.contains(c)) {
                    v.add(c);
                }
            }
        }
        return evalSubExpressions(v);
    }

}
