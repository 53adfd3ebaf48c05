/*
 * Replaces each input context by its children and hands the combined children to the
 * sub-expressions.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

public class MChild extends AbstractMExpr {


    public MChild() {
        super();
    }


    public MChild(IMExpr ... exprs) {
        super(exprs);
    }


    public MChild(IMExpr expr) {
        super(expr);
    }


    public MChild(DCtxt ... ctxts) {
        super(ctxts);
    }


    public MChild(IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        // Contexts fixed at construction replace the passed list.
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        List<DCtxt> v = new Vector<>();
        for (DCtxt ctxt : contexts) {
            if (ctxt == null) {
                continue;
            }
            // Null entries and null child lists are skipped. Children are appended in input order
            // with no duplicate check, so inputs [P,Q] give P's children followed by Q's.
            List<DCtxt> c = ctxt.getChildren();
            if (c == null) {
                continue;
            }
            v.addAll(c);
        }
        return evalSubExpressions(v);
    }

}
