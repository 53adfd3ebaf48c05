package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * Steps over all references to the targets of all given {@link DCtxt}s.
 */
public class MRef extends AbstractMExpr {


    public MRef() {
    }


    public MRef(IMExpr ... exprs) {
        super(exprs);
    }


    public MRef(IMExpr expr) {
        super(expr);
    }


    public MRef(DCtxt ... ctxts) {
        super(ctxts);
    }


    public MRef(IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
    }


    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException {
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        // Works on a copy, so the caller's list is not modified.
        Vector<DCtxt> v = new Vector<>(contexts);
        for (int i = 0; i < v.size(); i++) {
            DCtxt c = v.get(i);
            // Null entries and entries that are not references are dropped, and i is stepped back
            // to revisit the shifted element.
            if (c == null  ||  !c.ref.isRef()) {
                v.remove(i);
                i--;
                continue;
            }
            c = c.ref.getRef();
            // A target already among the processed entries is dropped; inputs not yet processed do
            // not count. For example, with [A→B, B] the result is [B].
            if (c == null  ||  v.subList(0, i).contains(c)) {
                v.remove(i);
                i--;
                continue;
            }
            v.set(i, c);
        }
        return evalSubExpressions(v);
    }


}
