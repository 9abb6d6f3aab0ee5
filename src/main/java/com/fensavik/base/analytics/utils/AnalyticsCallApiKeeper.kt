/*
 * Keeps a pool of analytics events that must reach the server, and retries each one on its own
 * timer until a send succeeds or its attempts run out. Adding an event, or restoring the pool at
 * construction, hands every pooled event to CallApiThreadWorker, which starts one RetryTimerTask
 * per distinct event. A successful send removes the event from the pool and cancels its timer.
 * onStopThreadWorker cancels all timers and saves the unsent pool as JSON, which the next
 * construction reads back; executeKeptCallers instead cancels the timers and tries each pooled
 * event once.
 */
package com.fensavik.base.analytics.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.AnalyticsResultListener
import com.fensavik.base.Storage
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsCallApiKeeper @Inject constructor(val apiManager: ApiManager?, val storage: Storage) {
    companion object {
        private const val REQUEST_POOL_KEY = "p101xp_call_api_pool_key"
        /**
         * Attempts per event: a task sends while the count runs from 12 down to 1, so there are at
         * most 12 sends, one minute apart.
         */
        private const val DEFAULT_RETRY_COUNT = 12

    }

    /**
     * Events still waiting for a successful send; as a set, an event equal by data-class equality
     * to one already pooled is not added twice.
     */
    private var callApiPool: MutableSet<AnalyticsClickHouseEventParams> = mutableSetOf()
    private var threadWorker: CallApiThreadWorker = CallApiThreadWorker(apiManager)

    private val gson = Gson()
    /**
     * The same Set type token writes and reads the saved pool, so the JSON comes back as
     * AnalyticsClickHouseEventParams items.
     */
    private val type = object : TypeToken<Set<AnalyticsClickHouseEventParams>>() {}.type

    init {
        // Runs on construction, so events saved by an earlier onStopThreadWorker start retrying as
        // soon as the singleton is created.
        onRestoreRequestPool()
    }

    fun addCallApiToPool(params: AnalyticsClickHouseEventParams) {
        callApiPool.add(params)
        Log.d("101XP BASE", "AnalyticsCallApiKeeper add Caller Params:$params ToPool")
        // Rescans the whole pool; callCurrentCallers skips events that already have a timer, so
        // only the new event gets scheduled.
        executeCallApiPool()
    }

    internal fun removeRequestFromPool(params: AnalyticsClickHouseEventParams){
        Log.d("101XP BASE", "AnalyticsCallApiKeeper remove Caller Params FromPool")
        runCatching {
            callApiPool.removeIf { it == params }
        }.onFailure { e ->
            Log.d("101XP BASE", "params:${params} fail remove from callApiPool e:$e")
        }
    }

    private fun executeCallApiPool() {
        if (callApiPool.isNotEmpty()) {
            for (params: AnalyticsClickHouseEventParams in callApiPool) {
              threadWorker.callCurrentCallers(params)
            }
        }
    }

    fun executeKeptCallers(){
        // Timers are cancelled first, so the one-off sends below do not overlap scheduled retries
        // of the same events.
        threadWorker.stopWork()
        if(callApiPool.isNotEmpty()){
            Log.d("101XP BASE", "AnalyticsCallApiKeeper executeKeptCallers")
            // Iterates a copy because a success callback removes items from callApiPool; each
            // event is sent once with its original values and no attempt tag, and a failed event
            // stays pooled until a later add or restore schedules it again.
            for (item: AnalyticsClickHouseEventParams in callApiPool.toMutableSet()){
                apiManager?.track(
                    event = item.event,
                    projectId = item.projectId,
                    eventValues = item.eventValues?.toMap<String?, Any?>(),
                    object : AnalyticsResultListener {
                        override fun onAnalyticsSendResult(exception: Exception?) {
                            if (exception == null) {
                                removeRequestFromPool(item)
                            } else Log.d("101XP BASE", "Error sending analytics: $exception")
                        }
                    }
                )
            }
        }
    }

    fun onStopThreadWorker() {
        threadWorker.stopWork()
        // Saving must come before clear, or the unsent events would be lost instead of restored on
        // the next construction.
        onSaveRequestPool()
        callApiPool.clear()
    }

    private fun onSaveRequestPool() {
        if (callApiPool.isEmpty()) return
        val json = gson.toJson(callApiPool, type).toString()
        storage.saveString(REQUEST_POOL_KEY, json)
        Log.d("101XP BASE", "AnalyticsCallApiKeeper Saved CallersPool:$json")
    }

    fun onRestoreRequestPool() {
        if (!storage.isKeyExist(REQUEST_POOL_KEY)) return
        val jsonNotationsString: String = storage.loadString(REQUEST_POOL_KEY) ?: ""
        val list: Set<AnalyticsClickHouseEventParams>? = gson.fromJson(jsonNotationsString, type)
        for (item: AnalyticsClickHouseEventParams in list!!) {
            callApiPool.add(
                AnalyticsClickHouseEventParams(
                    event = item.event,
                    projectId = item.projectId,
                    eventValues = item.eventValues
                )
            )
        }

        // The key is removed once it is read, so the same events are not restored again by a later
        // construction.
        storage.removeValue(REQUEST_POOL_KEY)
        Log.d("101XP BASE", "AnalyticsCallApiKeeper Restored callApiPool:$callApiPool")

        threadWorker.restoreWork()
        executeCallApiPool()
    }

    fun removeFromTimerList(retryTimerTask: RetryTimerTask){
        threadWorker.removeFromTimerList(retryTimerTask)
    }

    inner class CallApiThreadWorker(val apiManager: ApiManager?) {
        /**
         * Delay between attempts in milliseconds, which is one minute.
         */
        private val retryTime: Long = 60000
        /**
         * Events that already have a timer; this keeps a rescan of the pool from scheduling the
         * same event twice.
         */
        private val callers: MutableSet<AnalyticsClickHouseEventParams> = mutableSetOf()
        private val timersList: MutableList<RetryTimerTask> = mutableListOf()
        fun callCurrentCallers(params: AnalyticsClickHouseEventParams){
            if (callers.add(params)){
                val timer = Timer()
                val timerTask: RetryTimerTask = RetryTimerTask(
                    caller = params,
                    timer = timer,
                    apiManager = apiManager
                )
                timersList.add(timerTask)
                // The first attempt runs at once, then again every retryTime until the task
                // cancels its own Timer.
                timer.schedule(timerTask, 0L, retryTime)
            }
        }

        fun removeFromTimerList(retryTimerTask: RetryTimerTask) {
            // A sent event leaves callers too, so an equal event tracked later gets its own timer.
            callers.remove(retryTimerTask.caller)
            if (timersList.remove(retryTimerTask)) {
                Log.d(
                    "101XP BASE",
                    "AnalyticsCallApiKeeper removeFromTimerList retryTimerTask:$retryTimerTask complete"
                )
            }
        }

        fun stopWork() {
            if (timersList.isNotEmpty()) {
                for (task: RetryTimerTask in timersList) {
                    task.stopTask()

                }
            }
            timersList.clear()
            // Clearing callers lets a later rescan schedule fresh timers for events still in the
            // pool.
            callers.clear()
        }

        fun restoreWork(){
            if (timersList.isNotEmpty()) {
                for (task: RetryTimerTask in timersList) {
                    runCatching {
                        // java.util.Timer throws IllegalStateException when a task or timer was
                        // already cancelled or scheduled; the exception is caught and only logged.
                        task.timer.schedule(task, 0L, retryTime)
                    }.onFailure {e ->
                        Log.d( "101XP BASE", "restoreWork->timerTask is canceled e:$e")
                    }
                }
            }
        }
    }

    inner class RetryTimerTask(
        var caller: AnalyticsClickHouseEventParams,
        val timer: Timer,
        val apiManager: ApiManager?
    ): TimerTask(){
        val callRetryCount: AtomicInteger = AtomicInteger(DEFAULT_RETRY_COUNT)

        @Synchronized
        fun stopTask() {
            callRetryCount.set(0)
            timer.cancel()
            timer.purge()
        }

        override fun run() {

            // Tags a copy of the values with the current count, for example ApiToPool12 on the
            // first send; events with null values are sent without the tag.
            val eventValues = caller.eventValues?.toMutableMap<String?, Any?>()?.apply { put( "sdk_internal_event_type", "ApiToPool${callRetryCount.get()}") }

            // Once attempts are used up, the task stops and leaves the timer list, but the event
            // stays in callApiPool, so it can still be saved or resent.
            if (callRetryCount.get() == 0){
                stopTask()
                removeFromTimerList(this@RetryTimerTask)
                Log.d("101XP BASE", "AnalyticsCallApiKeeper call count is over name:" + caller.toString())
                return

            }else {
                apiManager?.track(
                    event = caller.event,
                    projectId = caller.projectId,
                    eventValues = eventValues,
                    object : AnalyticsResultListener {
                        override fun onAnalyticsSendResult(exception: Exception?) {
                            if (exception == null) {
                                callRetryCount.set(0)
                                removeRequestFromPool(caller)

                                stopTask()
                                removeFromTimerList(this@RetryTimerTask)

                                Log.d("101XP BASE", "AnalyticsCallApiKeeper call completed name:" + caller)
                                return

                            } else {
                                // getAndDecrement logs the count before the decrement, so a
                                // failure at 1 logs 1 and leaves 0, which the next run stops on.
                                Log.d("101XP BASE", "AnalyticsCallApiKeeper callRetryCount:${callRetryCount.getAndDecrement()}")

                            }
                        }
                    }
                )
            }
        }
    }
}
