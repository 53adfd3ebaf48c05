package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;
import java.util.Vector;

/**
 * Goes from the set of {@link DCtxt}s to all containers with the same schema as that pointed to by m_schemaPath<br>
 */
public class MSchema extends AbstractMExpr {


    private String m_schemaPath = null;


    public MSchema(String schemaPath) {
        m_schemaPath = schemaPath;
    }


    public MSchema(String schemaPath, IMExpr ... exprs) {
        super(exprs);
        m_schemaPath = schemaPath;
    }


    public MSchema(String schemaPath, IMExpr expr) {
        super(expr);
        m_schemaPath = schemaPath;
    }

    public List<DCtxt> eval(List<DCtxt> contexts) {
        if (m_schemaPath == null  ||  "".equals(m_schemaPath)) {
            // Null or empty paths are replaced by "." in the field itself on the first eval.
            m_schemaPath = ".";
        }
        if (contexts == null  ||  contexts.size() == 0) {
            return new Vector<>(); // return an empty list instead of all !
        }
        // Only the first input context is used. Its schema lookup replaces the whole input list,
        // and the other inputs are ignored.
        contexts = contexts.get(0).getFromSchema(m_schemaPath);
        if (contexts != null  &&  contexts.size() != 0) {
            return evalSubExpressions(contexts);
        }
        return new Vector<>(); // return an empty list instead of all !
    }

}
