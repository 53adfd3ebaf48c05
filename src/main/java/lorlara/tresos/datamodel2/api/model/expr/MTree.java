package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * returns all {@link DCtxt}s of the whole sub tree add next to the given {@link DCtxt}s.
 */
public class MTree extends AbstractMExpr {


    public MTree() {
    }


    public MTree(IMExpr ... exprs) {
        super(exprs);
    }


    public MTree(IMExpr expr) {
        super(expr);
    }


    public MTree(DCtxt ... ctxts) {
        super(ctxts);
    }


    public MTree(IMExpr expr, DCtxt ... ctxts) {
        super(expr, ctxts);
    }


    public List<DCtxt> eval(List<DCtxt> contexts) {
        contexts = getInputContexts(contexts);
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        Vector<DCtxt> v = new Vector<>();
        for (DCtxt c : contexts) {
            // Overlapping inputs are not merged. Passing both A and its child B lists B's subtree
            // twice.
            getSubCtxts(c, v);
        }
        return evalSubExpressions(v);
    }


    /**
     * Post-order: children are collected before their parent. For example, A with leaf children B
     * and C gives [B, C, A]. The recursion depth equals the subtree depth.
     */
    private void getSubCtxts(DCtxt ctxt, Vector<DCtxt> v) {
        for (DCtxt c : ctxt.getChildren()) {
            getSubCtxts(c, v);
        }
        v.add(ctxt);
    }

}
