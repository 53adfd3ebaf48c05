/*
 * Base for chained expressions: sub-expressions in m_exprs refine a step's output, and contexts in
 * m_ctxts replace the input the step would otherwise receive. Subclasses compute their own result
 * first and then pass it through evalSubExpressions.
 */
package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.api.internal.Assert;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Implements some common mechanics.
 */
public abstract class AbstractMExpr    implements  IMExpr{


    /**
     * Each non-null entry receives the same list and the results are merged.
     */
    public IMExpr[] m_exprs = null;
    public DCtxt[]  m_ctxts = null;

    public AbstractMExpr() {
    }


    public AbstractMExpr(IMExpr ... exprs) {
        m_exprs = exprs;
    }


    public AbstractMExpr(IMExpr expr) {
        m_exprs = new IMExpr[]{expr};
    }


    public AbstractMExpr(DCtxt ... ctxts) {
        m_ctxts = ctxts;
    }


    public AbstractMExpr(IMExpr expr, DCtxt ... ctxts) {
        Assert.assertNotNull("expr", expr);
        m_exprs = new IMExpr[]{expr};
        m_ctxts = ctxts;
    }


    public List<DCtxt> getInputContexts(List<DCtxt> contexts) {
        // Fixed contexts take precedence over the passed list. The returned list is a fixed-size
        // view, so callers that remove entries copy it first.
        return m_ctxts != null ? Arrays.asList(m_ctxts) : contexts;
    }


    /**
     * Passes {@code contexts} through all sub {@link IMExpr}s and returns all contexts of the sub expressions.
     * By default, sub experessions are stored in {@link AbstractMExpr#m_exprs}.
     */
    public List<DCtxt> evalSubExpressions(List<DCtxt> contexts) {
        // With no sub-expressions the input is returned unchanged, but if every entry is null the
        // result is empty. For example, sub-results [X,Y] and [Y,Z] merge to [X,Y,Z].
        if (m_exprs != null  &&  m_exprs.length != 0) {
            List<DCtxt> l = contexts;
            contexts = new Vector<>();
            for (IMExpr expr : m_exprs) {
                if (expr != null) {
                    List<DCtxt> c = expr.eval(l);
                    if (c != null  &&  c.size() != 0) {
                        for (DCtxt d : c) {
                            if (contexts.contains(d)) {
                                continue;
                            }
                            contexts.add(d);
                        }
                    }
                }
            }
        }
        return contexts;
    }
}
