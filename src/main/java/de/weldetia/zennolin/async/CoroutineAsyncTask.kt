package de.weldetia.zennolin.async

import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.jalvirio.zennolin.stashlog.logDebug
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Asynchrome Verarbeitung von Daten unter Nutzung von Coroutines.<br>
 * In [doInBackground] wird die eigentliche Verarbeitung stattfinden. Dies wird innerhalb des
 * Coroutine-Scopes im übergebenen [CoroutineDispatcher] ausgeführt und besitzt keinen direkten
 * Zugriff auf UI-Elemente.<br>
 * Mithilfe von [publishProgress] kann der Fortschritt der Arbeit mitgeteilt werden.
 * Über das [TaskFinishedListener]-Interface kann darüberhinaus eine Implementierung festgelegt
 * werden, welche den Abschluss der Verarbeitung mitteilt.
 * Die Ergebnisse der Verarbeitung erhält man durch [getResult].
 *
 * @param taskName Der Name der von der Klasse implementierten Task. Dient nur Informationszwecken.
 *
 */
abstract class CoroutineAsyncTask<Param, Progress, Result>(
        private val taskName: String,
) {
    /**
     * Both jobs are assigned only inside the coroutine started by executeOn, so cancel treats
     * either being null as not yet started.
     */
    private var preExecuteJob: Job? = null
    private var backgroundJob: Job? = null
    private var onTaskFinishedListener: TaskFinishedListener? = null
    private var cancelled: Boolean = false
    private var status = ExecutionStatus.PENDING
    /**
     * Completed only on the normal path after onPostExecute; a cancelled task leaves it
     * incomplete, so awaiting getResult() suspends until cancelled by the caller.
     */
    private val resultDeferred: CompletableDeferred<Result> = CompletableDeferred()

    /**
     * Bricht die Verarbeitung der Daten ab und veranlasst gegebenenfalls den Aufruf von [onCancelled].
     *
     * @param mayInterruptIfRunning Beendet die Verarbeitung der Daten sofort, auch wenn diese
     * bereits gestartet wurde.
     */
    fun cancel(mayInterruptIfRunning: Boolean) {
        // We need to ensure, that the task was already running
        if (preExecuteJob == null || backgroundJob == null) {
            logDebug("$taskName has not yet started.")
            return
        }

        if (status == ExecutionStatus.FINISHED) {
            logDebug("$taskName has already finished")
            return
        }

        // Without interruption the task is only cancelled if neither job is still active
        if (!mayInterruptIfRunning && (preExecuteJob?.isActive != false || backgroundJob?.isActive != false))
            return

        cancelled = true
        // Set before the jobs are cancelled so a repeated cancel returns early at the FINISHED
        // check.
        status = ExecutionStatus.FINISHED
        // onCancelled receives the awaited result, so it runs only after resultDeferred has been
        // completed.
        if (backgroundJob?.isCompleted == true) {
            launchMainShortcut {
                onCancelled(resultDeferred.await())
            }
        }
        // The pre-execute job is cancelled before the background job so that doInBackground is not
        // started after a cancel that lands during onPreExecute.
        preExecuteJob?.cancel(CancellationException("PreExecute: Coroutine Task cancelled"))

        // Cancel doInBackground task
        backgroundJob?.cancel(CancellationException("doInBackground: Coroutine Task cancelled"))

        logDebug("task '$taskName' has been cancelled.")
    }

    /**
     * Startet die asynchrone Verarbeitung von Daten in [doInBackground].
     * Diese wird innerhalb des Coroutine-Scopes im übergebenen [CoroutineDispatcher] ausgeführt
     * und besitzt keinen direkten Zugriff auf UI-Elemente.<br>
     * Alternativ ermöglicht die Funktion [execute], [doInBackground] mit einem voreingestellten
     * Dispatcher zu starten.
     *
     * @param dispatcher #CoroutineDispatcher, innerhalb dessen die Verarbeitung ablaufen wird.
     * @param param Parameter, welche an [doInBackground] zur Verarbeitung übergeben werden.
     * @return [Deferred]-Element, welches nach Ende der Verarbeitung den Funktionswert übergibt.
     *
     * @throws IllegalStateException Wird ausgelöst, wenn die Funktion für eine Instanz der Task mehrmals aufgerufen wird.
     */
    fun executeOn(dispatcher: CoroutineDispatcher, vararg param: Param): Deferred<Result> {
        // Each instance runs once: PENDING moves to RUNNING here and never returns to PENDING, so
        // a second call always throws.
        when (status) {
            ExecutionStatus.RUNNING -> throw IllegalStateException("Cannot execute task: '$taskName', the task is already running.")
            ExecutionStatus.FINISHED -> throw IllegalStateException("Cannot execute task: '$taskName', a task can only be executed once")
            ExecutionStatus.PENDING -> {
                status = ExecutionStatus.RUNNING
                launchMainShortcut {
                    preExecuteJob = launch {
                        this@CoroutineAsyncTask.logDebug("$taskName onPreExecute started")
                        onPreExecute()
                        this@CoroutineAsyncTask.logDebug("$taskName onPreExecute finished")
                    }
                    // Waits for onPreExecute so doInBackground never starts before its setup has
                    // run.
                    preExecuteJob?.join()

                    // A separate deferred carries the background value so that resultDeferred is
                    // completed only after onPostExecute and the listener.
                    val backgroundCoroutine = CompletableDeferred<Result>()
                    backgroundJob = launch(dispatcher) {
                        this@CoroutineAsyncTask.logDebug("$taskName doInBackground started")
                        backgroundCoroutine.complete(doInBackground(*param))
                    }

                    // After a cancel, the post-execute steps, the listener and the completion of
                    // resultDeferred are skipped.
                    backgroundJob?.join()
                    if (isCancelled()) return@launchMainShortcut
                    val result: Result = backgroundCoroutine.await()
                    onPostExecute(result)
                    logDebug("doInBackground of task '$taskName' finished")
                    // FINISHED is set before the listener runs, so a cancel from inside the
                    // listener returns early.
                    setStatus(ExecutionStatus.FINISHED)
                    onTaskFinishedListener?.onTaskFinished(this@CoroutineAsyncTask)
                    resultDeferred.complete(result)
                }
            }
        }

        return resultDeferred
    }

    /**
     * Startet die asynchrone Verarbeitung von Daten in [doInBackground].
     * Diese wird innerhalb des Coroutine-Scopes mithilfe eines voreingestellten Dispatchers
     * ausgeführt und besitzt keinen direkten Zugriff auf UI-Elemente.<br>
     * Das Verhalten kann mit [executeOn] geändert werden.
     *
     * @param param Parameter, welche an [doInBackground] zur Verarbeitung übergeben werden.
     * @return [Deferred]-Element, welches nach Ende der Verarbeitung den Funktionswert übergibt.
     *
     * @throws IllegalStateException Wird ausgelöst, wenn die Funktion für eine Instanz der Task mehrmals aufgerufen wird.
     */
    fun execute(vararg param: Param): Deferred<Result> = executeOn(Dispatchers.Default, *param)

    /**
     * @return [Deferred]-Element, welches nach Ende der Verarbeitung das Ergebnis übergibt.
     */
    fun getResult(): Deferred<Result> = resultDeferred

    protected fun getStatus(): ExecutionStatus = status

    /**
     * Gibt an, ob die Verarbeitung abgebrochen wurde.
     *
     * @return true, wenn die Verarbeitung abgebrochen wurde, andernfalls false.
     */
    protected fun isCancelled(): Boolean = cancelled

    /**
     * Kann implementiert werden, um auf den Abbruch der Verarbeitung zu reagieren.
     *
     * @param result Ergebnis der Verarbeitung.
     *
     * Wird nach dem Aufruf von [cancel] aufgerufen.
     */
    protected open fun onCancelled(result: Result?) {}

    /**
     * Kann implementiert werden, um auf das Ende der Verarbeitung zu reagieren.
     *
     * @param result Ergebnis der Verarbeitung.
     *
     * Wird nach dem Ende der Verarbeitung der [doInBackground]-Funktion aufgerufen.
     */
    protected open fun onPostExecute(result: Result?) {}

    /**
     * Kann implementiert werden, um auf das Anstehen der Verarbeitung zu reagieren.
     * Wird einmal vor dem Start der Verarbeitung der [doInBackground]-Funktion aufgerufen.
     */
    protected open fun onPreExecute() {}

    /**
     * Kann  implementiert werden, um auf den Fortschritt der Verarbeitung zu reagieren.
     *
     * @param progress Aktueller Stand der Verarbeitung. Siehe [doInBackground]].
     */
    protected open fun onProgressUpdate(progress: Progress) {}

    /**
     * Teilt der [onProgressUpdate]-Funktion den übergebenen aktuellen Stand der Verarbeitung mit, wenn die Verarbeitung nicht abgebrochen
     * wurde.
     *
     * @param progress Aktueller Stand der Verarbeitung. Siehe [doInBackground]].
     */
    fun publishProgress(progress: Progress) {
        launchMainShortcut {
            // Checked on the main coroutine at delivery time, so progress queued before a cancel
            // is dropped once cancelled is set.
            if (!isCancelled()) onProgressUpdate(progress)
        }
    }

    protected fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    /**
     * Legt einen Listener zum Empfang der Information nach dem Ende der Verarbeitung fest.
     *
     * @param onTaskFinishedListener Listener, welcher übergebene Daten verarbeitet.
     */
    fun setOnTaskFinishedListener(onTaskFinishedListener: TaskFinishedListener): CoroutineAsyncTask<Param, Progress, Result> {
        this.onTaskFinishedListener = onTaskFinishedListener
        return this
    }

    protected fun setStatus(newStatus: ExecutionStatus) {
        status = newStatus
    }

    /**
     * @param param Parameter, welche der [execute]-Funktion übergeben wurden.
     * @return Ergebnis der Verarbeitung.
     *
     * Führt die asynchrone Datenverarbeitung durch.
     *
     * Informationen über den aktuellen Stand (Fortschritt) der Verarbeitung, können jederzeit durch
     * [publishProgress] bereitgestellt werden.
     */
    protected abstract fun doInBackground(vararg param: Param): Result

    /**
     * Enum, welches die möglichen Zustände der Verarbeitung darstellt.
     * PENDING - Task wurde noch nicht gestartet
     * RUNNING - Task läuft
     * FINISHED - Task wurde beendet
     */
    enum class ExecutionStatus {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Interface, welches die Methode [onTaskFinished] enthält, die
     * am Ende der Verarbeitung aufgerufen wird.
     */
    interface TaskFinishedListener {
        /**
         * Vom Ersteller zu implementierende Funktion.
         *
         * @param task Diejenige [CoroutineAsyncTask], die die Information über das Ende der
         * Verarbeitung bereitstält.
         */
        fun onTaskFinished(task: CoroutineAsyncTask<*, *, *>)
    }
}
