/*
 * Groups node operations into one transaction that runs in one of two modes. In the synchronous
 * mode, start locks the data model, add applies each operation at once, and finish or rollback
 * executes or undoes the whole and unlocks. Otherwise the executor receives the transaction, and
 * add hands operations to doExecute through two single-slot queues, one at a time. Adding the
 * transaction itself ends that loop. Callers start the transaction, add operations, then call
 * finish or rollback.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.operations.NodeOperationExecutor;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.job.AbstractWorkerJob;
import lorlara.tresos.lib2.job.IWorkerJob;
import lorlara.tresos.lib2.job.ThreadUtils;
import lorlara.tresos.lib2.job.WorkerThread;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * a composite operation for transactions
 */
public class TransactionOperation extends AbstractCompositeOperation {

    /**
     * Plain label returned by getLabel; the base class receives a formatted label instead.
     */
    private final String m_label;

    protected TransactionOperation(ContextHelper helper, String label) {
        super(helper, DataModel2NLS.OPERATION_COMPOSITE_EXECUTE(label));
        m_label = label;
        // Capacity 1 makes each queue a hand-over point: add puts one operation and waits for that
        // same operation to come back from doExecute.
        m_inputQueue = new ArrayBlockingQueue<AbstractOperation>(1);
        m_outputQueue = new ArrayBlockingQueue<AbstractOperation>(1);
    }

    /**
     * True once start has chosen the synchronous mode; it decides which branch add, finish and
     * rollback take. In one case it is set from inside the worker job.
     */
    private boolean m_runningSync = false;

    private final ArrayBlockingQueue<AbstractOperation> m_inputQueue;

    private final ArrayBlockingQueue<AbstractOperation> m_outputQueue;

    /**
     * starts a new transaction, returns null if it could not be started
     */
    public static TransactionOperation start(ContextHelper helper, String label) throws CtxtException {
        if (!checkContext(helper)) {
            return null;
        }
        TransactionOperation operation = new TransactionOperation(helper, label);
        // A failed start yields null, so the caller has no transaction to finish.
        return operation.start() ? operation : null;
    }

    /**
     * finishes the transaction, rolling it back if it has failed
     */
    public static boolean finish(TransactionOperation operation) {
        Assert.assertNotNull("operation", operation);
        // A transaction already marked failed is rolled back instead of committed.
        if (operation.isFailure()) {
            return rollback(operation);
        }
        return operation.finish();
    }

    /**
     * rolls back the transaction
     */
    public static boolean rollback(TransactionOperation operation) {
        Assert.assertNotNull("operation", operation);
        return operation.rollback();
    }

    @Override
    protected boolean execute() {
        return start();
    }

    private boolean start() {
        NodeOperationExecutor executor = m_helper.getExecutor();
        // The synchronous mode is chosen when node operations are off or the current thread is
        // already the writer thread.
        if (m_helper.getDCtxt().opt.getUseNodeOperations() && !ThreadUtils.isCurrentThreadWriterThread()) {
            // When the UI is run from the writer, the lock is taken inside a job that is scheduled
            // synchronously on the writer, so the synchronous branch is used here too. Job errors
            // are reported through the helper.
            if (ThreadUtils.isUIRunFromWriter()) {
                IWorkerJob job = new AbstractWorkerJob(m_label, true) {
                    @Override
                    public OperationStatus doRun() {
                        m_runningSync = true;
                        setExecutor(executor);
                        executor.getDatamodel().lock(false);
                        return OperationStatus.getOkStatus();
                    }

                };
                OperationStatus status = OperationStatus.getOkStatus();
                WorkerThread.scheduleSyncWriter(job, status);
                m_helper.error(status);
                return status.isOk();
            }

            // In the remaining case the executor receives the transaction and m_runningSync stays
            // false, so later calls go through the queues.
            executor.start(this);
            return true;
        }

        m_runningSync = true;
        setExecutor(executor);
        executor.getDatamodel().lock(false);
        return true;
    }

    private boolean finish() {
        if (!m_runningSync) {
            // Adding the transaction itself is the signal that ends doExecute's loop. The result
            // also requires the executor's finish to succeed.
            boolean result = add(this);
            result &= getExecutor().finish(this);
            return result;
        }

        try {
            OperationStatus status = OperationStatus.getOkStatus();
            // A synchronous finish executes the collected transaction through the executor. The
            // lock taken by start is released in finally in every case, and a CtxtException from
            // error reporting yields false.
            m_helper.getExecutor().execute(this, status);
            m_helper.error(status);
            return status.isOk();
        }

        catch (CtxtException e) {
            return false;
        }

        finally {
            m_helper.getExecutor().getDatamodel().unlock();
        }
    }

    private boolean rollback() {
        if (!m_runningSync) {
            // An asynchronous rollback first closes the queue loop and finishes the transaction as
            // finish does, then asks the executor to undo it. It returns true only if error
            // reporting, both earlier steps and the failure flag all allow it.
            boolean b = add(this);
            b &= getExecutor().finish(this);

            OperationStatus status = OperationStatus.getOkStatus();
            getExecutor().undo(this, status);
            try {
                return m_helper.error(status) && b && !isFailure();
            } catch (CtxtException e) {
                return false;
            }
        }

        // synchronous transaction: undo directly
        try {
            // The synchronous undo happens only when node operations are on and canUndo holds.
            // Errors are logged and set the failure flag instead of propagating.
            if (m_helper.getDCtxt().opt.getUseNodeOperations()) {
                if (canUndo()) {
                    try {
                        OperationStatus status = OperationStatus.getOkStatus();
                        doUndo(new NullProgressMonitor(), status);
                        getExecutor().updateRevision();

                        if (!status.isOk()) {
                            throw new InvalidOperationException(status);
                        }
                    } catch (Exception e) {
                        ErrorLog.INSTANCE.log(e);
                        setFailure();
                    }
                }
            }
        } finally {
            m_helper.getExecutor().getDatamodel().unlock();
        }
        return !isFailure();
    }

    public boolean add(AbstractOperation operation) {
        // In the asynchronous mode this blocks until doExecute has handled the operation. An
        // interrupt restores the thread's flag and returns false.
        if (!m_runningSync) {
            try {
                m_inputQueue.put(operation);
                operation = m_outputQueue.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            return (operation != null) && !operation.isFailure();
        }

        try {
            // With node operations on, each operation runs immediately and is recorded in
            // m_operations for a later undo. The revision is updated even when the run fails.
            if (m_helper.getDCtxt().opt.getUseNodeOperations()) {
                operation.setExecutor(getExecutor());

                if (operation.canExecute()) {
                    operation.setExecutionMode();
                    OperationStatus doRunStatus = operation.doRun();
                    getExecutor().updateRevision();

                    if (!doRunStatus.isOk()) {
                        throw new InvalidOperationException(doRunStatus);
                    }
                }
                m_operations.add(operation);
            }

            else {
                // With node operations off, the change is applied directly and not recorded, so a
                // synchronous rollback has nothing to undo.
                OperationStatus status = OperationStatus.getOkStatus();
                operation.doOperation(status);
                if (!status.isOk()) {
                    throw new InvalidOperationException(status);
                }
            }
        } catch (Exception e) {
            operation.setFailure();
            ErrorLog.INSTANCE.log(e);
        }

        return (operation != null) && !operation.isFailure();
    }

    @Override
    public String getLabel() {
        return m_label;
    }

    @Override
    protected void doOperation(OperationStatus status) {
        // nothing to do
    }

    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status) {
        // Only the asynchronous mode has work here: the loop serves add until the transaction
        // itself arrives. Each received operation is executed if canExecute holds, recorded, and
        // handed back whether or not it ran.
        if (!m_runningSync) {
            AbstractOperation operation;
            boolean interrupted = false;
            do {
                operation = null;
                try {
                    operation = m_inputQueue.take();
                } catch (InterruptedException e) {
                    // an interrupted take leaves operation null and the loop waits again; the
                    // interrupt is restored once the loop ends
                    interrupted = true;
                }
                if (operation != null) {
                    operation.setExecutor(getExecutor());
                    if (operation != this) {
                        if (operation.canExecute()) {
                            try {
                                operation.setExecutionMode();
                                operation.doExecute(monitor, status);
                                // A non-ok status marks the whole transaction failed, so finish
                                // will roll it back.
                                if (!status.isOk()) {
                                    setFailure();
                                }
                                getExecutor().updateRevision();
                                m_operations.add(operation);
                            } catch (Exception e) {
                                // the operation is not recorded; it and the transaction are marked
                                // failed, so add reports false and finish turns into rollback
                                ErrorLog.INSTANCE.log(e);
                                operation.setFailure();
                                setFailure();
                            }
                        }
                    }
                    try {
                        // A skipped operation is handed back as well, so the waiting add is
                        // released. For the transaction itself, this releases the add called by
                        // finish or rollback.
                        m_outputQueue.put(operation);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            } while (operation != this);
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final TransactionLog.TYPE getChangeType() {
        return null;
    }
}
