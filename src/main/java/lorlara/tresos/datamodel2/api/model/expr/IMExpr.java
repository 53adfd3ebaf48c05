package lorlara.tresos.datamodel2.api.model.expr;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;

import java.util.List;

/**
 * A generic interface to easily manipulate a list of {@link DCtxt}s. <br><br>
 * This class is part of a set of classes to allow simple manipulation of a group of {@link DCtxt}s.
 *amongs oters this and the following classes could be used:<ul>
 *  <li>{@link MChild} : goes back to all children of all {@link DCtxt}s form a given input list.</li>
 *  <li>{@link MFrom}  : goes to a fixed path relative to the original {@link DCtxt} list</li>
 *  <li>{@link MTree}  : provides a list with all {@link DCtxt}s in the sub tree of the given {@link DCtxt}s</li>
 *  <li>{@link MAnd}   : only the shared set of results of all sub {@link IMExpr}s are transferred to the next level
 *  <li>{@link MOr}    : all results of all sub {@link IMExpr}s are transferred to the next level
 *  <li>{@link MNot}   : all elements of all sub {@link IMExpr}s are deleted from the input list
 *  <li>{@link MSchema}: all contrainers with the same schema as it is pointed to by the path are added to the list of result {@link DCtxt}s</li>
 * </ul>
 * <b>Note:</b><br>
 * It is recommended to extend {@link AbstractMExpr} in order to gain additional functionality and to make all elements combineable with all others.
 */
public interface IMExpr {


    /**
     * Returns all nodes defined by this {@link IMExpr}.
     * @param contexts are a list of input {@link DCtxt}s used to perform the desired operation.
     * @return a list of all resulting {@link DCtxt}s of the current operation
     */
    public List<DCtxt> eval(List<DCtxt> contexts) throws CtxtException;
}
