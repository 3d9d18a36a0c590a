/*
 * Animates a treasure-box progress percentage locally on the main looper, reconciling it with
 * server status and heartbeat responses and deciding when a small or big box is handed to onReady.
 * start and resume schedule a 200ms tick. Each tick computes a time-based percent, reports it
 * through onProgress and checks whether the bar is full. When full, queued small boxes pop first
 * and then the big box. Forced heartbeats are sent every 2s while waiting, and the big box is
 * forced after 30s. onStatus and onHeartbeat only update the fields the tick reads. All state is
 * unsynchronized and the tick runs on the main thread.
 */
package com.quatetia.seeplusearn.view.treasure

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxHeartbeatResponse
import com.quatetia.seeplusearn.data.model.remote.wangzhuan.TreasureBoxStatusResponse

class TreasureProgressEngine(
    private val sendHeartbeat: (force: Boolean) -> Unit,
    private val onProgress: (percent: Int) -> Unit,
    private val onReady: (eventType: Int, boxInstanceId: String) -> Boolean,
    private val isBusy: () -> Boolean,
) {
    /**
     * True while the last tick's percent was 100.
     */
    private var localFull = false
    private var running = false
    private var started = false
    var state = 0
        private set
    private var accumulatedSec = 0
    var pendingSmallBoxCount = 0
        private set
    private var serverProgress = 0
    var smallBoxInstanceId = ""
        private set
    var bigBoxInstanceId = ""
        private set
    private var bigBoxThreshold = 0
    private var serverBigReady = false
    /**
     * A value of -1 means no heartbeat has been seen yet, so the rollback check is skipped.
     */
    private var lastAccumulatedSec = -1

    private var roundDurationSec = 0
    /**
     * Zero means local growth has not begun. Progress itself is summed from tick deltas, so this
     * value mainly serves as a flag.
     */
    private var growthStartMs = 0L
    private var startCalledMs = 0L
    private var pausedAtMs = 0L
    private val FIRST_HEARTBEAT_TIMEOUT_MS = 4_000L
    private val LOCAL_BUFFER_SEC = 10
    private var localFullSinceMs = 0L
    /**
     * Set once the big box has been accepted by onReady, which allows only one big pop per round.
     */
    private var bigPopped = false
    private var fastPolling = false
    private var lastFastHeartbeatMs = 0L
    private val FAST_POLL_INTERVAL_MS = 2_000L
    private val LOCAL_FULL_FORCE_POP_MS = 30_000L

    /**
     * A lead of 70 points or more over the server gives the slowest factor of 0.25.
     */
    private val SLOWDOWN_MAX_GAP = 70
    private val SLOWDOWN_MIN_FACTOR = 0.25f
    private val ALIGN_RECOVER_STEP = 0.02f
    private val ALIGN_EASE_STEP = 0.05f
    private var alignFactor = 1.0f
    private var displayProgress = 0f
    private var lastTickMs = 0L

    /**
     * Holds small-box ids in arrival order without duplicates, and they are popped first-in
     * first-out.
     */
    private val pendingSmallQueue = mutableListOf<String>()

    private val handler = Handler(Looper.getMainLooper())
    private val TICK_INTERVAL = 200L

    private val tickRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            val percent = smoothPercent()
            onProgress(percent)
            maybeRequestConfirm(percent)
            // Checked again because onProgress or onReady may have stopped the engine during this
            // tick.
            if (running) handler.postDelayed(this, TICK_INTERVAL)
        }
    }

    fun isLocalFull(): Boolean = localFull

    /**
     * Does nothing when already running. startCalledMs starts the countdown for the first
     * heartbeat.
     */
    fun start() {
        if (running) return
        startCalledMs = System.currentTimeMillis()
        running = true
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, TICK_INTERVAL)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tickRunnable)
    }

    /**
     * Only the first pause time is kept. Clearing lastTickMs keeps the paused time from being
     * added as growth on the next tick.
     */
    fun pause() {
        running = false
        if (pausedAtMs == 0L) pausedAtMs = System.currentTimeMillis()
        handler.removeCallbacks(tickRunnable)
        fastPolling = false
        lastFastHeartbeatMs = 0L
        lastTickMs = 0L
    }

    fun resume() {
        if (pausedAtMs > 0L && growthStartMs > 0L) {
            // Shifts the growth start by the time paused, so a start of 1000 paused at 5000 and
            // resumed at 8000 becomes 4000.
            growthStartMs += System.currentTimeMillis() - pausedAtMs
        }
        pausedAtMs = 0L
        if (growthStartMs == 0L) {
            started = true
            growthStartMs = System.currentTimeMillis()
        }
        start()
    }

    /**
     * With resetLocalProgress true, the server fields are stored first and then the local progress
     * is wiped. A state of 1 with a known big-box id triggers a forced heartbeat.
     */
    fun onStatus(resp: TreasureBoxStatusResponse, resetLocalProgress: Boolean = true) {
        accumulatedSec = resp.accumulatedSec
        // The round length only grows, and zero or negative values are ignored.
        if (resp.roundDurationSec > 0) roundDurationSec = maxOf(roundDurationSec, resp.roundDurationSec)
        this.state = resp.state
        this.pendingSmallBoxCount = resp.pendingSmallBoxCount
        resp.pendingBox?.boxInstanceId?.takeIf { it.isNotEmpty() }
            ?.let { bigBoxInstanceId = it }
        resp.readySmallBoxIds?.firstOrNull()?.let { smallBoxInstanceId = it }
        bigBoxThreshold = resp.smallBoxCountBeforeBig

        if (resetLocalProgress) startNewRound()

        if (state == 1 && bigBoxInstanceId.isNotEmpty()) {
            sendHeartbeat(true)
        }
    }

    /**
     * The local reset onStatus does with resetLocalProgress; server fields are kept.
     */
    fun startNewRound() {
        growthStartMs = 0L
        started = false
        localFull = false
        serverBigReady = false
        bigPopped = false
        fastPolling = false
        lastFastHeartbeatMs = 0L
        localFullSinceMs = 0L
        // Restarts the first-heartbeat countdown if ticking is already running.
        startCalledMs = if (running) System.currentTimeMillis() else 0L
        serverProgress = 0
        alignFactor = 1.0f
        displayProgress = 0f
        lastTickMs = 0L
        pendingSmallQueue.clear()
    }

    fun onHeartbeat(resp: TreasureBoxHeartbeatResponse) {

        accumulatedSec = resp.accumulatedSec

        // The first heartbeat starts the growth clock.
        if (!started || growthStartMs == 0L) {
            started = true
            growthStartMs = System.currentTimeMillis()
        }
        if (resp.roundDurationSec > 0) roundDurationSec = maxOf(roundDurationSec, resp.roundDurationSec)

        // Server accumulated time went backwards: a new round began on the server side
        if (lastAccumulatedSec >= 0 && resp.accumulatedSec < lastAccumulatedSec - 1) {
            localFull = false
            serverBigReady = false
            bigPopped = false
            pendingSmallQueue.clear()
        }
        lastAccumulatedSec = resp.accumulatedSec
        this.state = resp.state
        this.pendingSmallBoxCount = resp.pendingSmallBoxCount

        if (resp.event == 1) {
            resp.boxInstanceId?.takeIf { it.isNotEmpty() }?.let {
                smallBoxInstanceId = it
            }
        }
        if (resp.event == 2 || resp.state == 1) {
            resp.boxInstanceId?.takeIf { it.isNotEmpty() }?.let {
                bigBoxInstanceId = it
            }
        }
        // pendingBox takes precedence over the id taken from the event.
        resp.pendingBox?.boxInstanceId?.takeIf { it.isNotEmpty() }
            ?.let { bigBoxInstanceId = it }

        if (resp.event == 1) {
            resp.boxInstanceId?.takeIf { it.isNotEmpty() }?.let { id ->
                if (id !in pendingSmallQueue) pendingSmallQueue.add(id)
                sendHeartbeat(true)
            }
        }

        // With a threshold of 3, three small boxes in the cycle and an accumulated time of 600
        // against a round of 600, the big box counts as ready. Once set, serverBigReady is cleared
        // only by a rollback or a new round.
        val lapFull = bigBoxThreshold > 0 && resp.smallBoxCountInCycle >= bigBoxThreshold && resp.roundDurationSec > 0 && resp.accumulatedSec >= resp.roundDurationSec
        if (isBigReady(resp)) {
            serverBigReady = true
        } else if (lapFull) {
            serverBigReady = true
        }

        // Values of 0 and 100 are ignored, so the last value from 1 to 99 stays as the alignment
        // target.
        if (resp.progressPercent in 1..99) serverProgress = resp.progressPercent
    }

    /**
     * With a round of 290 seconds, totalWait is 300, so a 200ms tick adds 0.2*100/300 ≈ 0.067
     * points at factor 1 and the bar fills in about 300 seconds. Before growth starts, the
     * displayed value is held and lastTickMs is kept current, so the waiting time is never added
     * later.
     */
    private fun smoothPercent(): Int {
        if (roundDurationSec <= 0) return 0
        val now = System.currentTimeMillis()
        if (!started || growthStartMs == 0L) {
            // Start local growth anyway if the first heartbeat does not arrive in time
            if (startCalledMs > 0 && now - startCalledMs >= FIRST_HEARTBEAT_TIMEOUT_MS) {
                Log.w(TAG, "smoothPercent: 首发心跳超时(${FIRST_HEARTBEAT_TIMEOUT_MS}ms)，补建本地增长起点")
                started = true
                growthStartMs = now
            } else {
                lastTickMs = now
                return displayProgress.toInt()
            }
        }
        if (lastTickMs == 0L) lastTickMs = now

        val totalWait = (roundDurationSec + LOCAL_BUFFER_SEC).toFloat()
        updateAlignFactor()
        val deltaSec = (now - lastTickMs) / 1000f
        val delta = deltaSec * 100f / totalWait * alignFactor
        displayProgress = (displayProgress + delta).coerceIn(0f, 100f)

        lastTickMs = now

        return displayProgress.toInt()
    }

    // Slows local growth when it runs ahead of the server progress, easing toward the target factor
    private fun updateAlignFactor() {
        if (serverProgress !in 1..99) {
            alignFactor = (alignFactor + ALIGN_RECOVER_STEP).coerceAtMost(1.0f)
            return
        }
        val gap = displayProgress - serverProgress
        val target = if (gap <= 0f) {
            1.0f
        } else {
            val ratio = (gap / SLOWDOWN_MAX_GAP).coerceIn(0f, 1f)
            (1.0f - ratio * (1.0f - SLOWDOWN_MIN_FACTOR)).coerceIn(SLOWDOWN_MIN_FACTOR, 1.0f)
        }
        alignFactor = when {
            alignFactor < target -> (alignFactor + ALIGN_EASE_STEP).coerceAtMost(target)
            alignFactor > target -> (alignFactor - ALIGN_EASE_STEP).coerceAtLeast(target)
            else -> target
        }
    }
    /**
     * Pops at most one box per call. A small box leaves the queue only if onReady accepts it, and
     * the big box is tried only when the queue is empty.
     */
    private fun tryPop(): Boolean {
        if (isBusy()) return false
        if (pendingSmallQueue.isNotEmpty()) {
            val boxId = pendingSmallQueue.first()
            val popped = onReady(1, boxId)
            if (popped) pendingSmallQueue.removeFirst()
            return popped
        }
        if (serverBigReady && !bigPopped) {
            fastPolling = false
            sendHeartbeat(true)
            val popped = onReady(2, bigBoxInstanceId)
            if (popped) bigPopped = true
            return popped
        }
        return false
    }

    /**
     * Below 100, the full state is cleared. At 100, the steps run in order: busy check, pop, 30s
     * forced big pop, start fast polling, then a heartbeat at most every 2s. Because the check
     * runs on 200ms ticks, the heartbeats land near 0, 2, 4s and so on.
     */
    private fun maybeRequestConfirm(percent: Int) {
        if (percent < 100) {
            localFull = false
            localFullSinceMs = 0L
            return
        }

        localFull = true
        if (localFullSinceMs == 0L) localFullSinceMs = System.currentTimeMillis()

        if (isBusy()) { fastPolling = false; return }

        if (tryPop()) { fastPolling = false; localFullSinceMs = 0L; return }

        // The forced pop ignores serverBigReady. If onReady refuses the box, the reset starts a
        // new 30-second wait.
        if (!bigPopped && System.currentTimeMillis() - localFullSinceMs >= LOCAL_FULL_FORCE_POP_MS) {
            Log.w(TAG, "maybeRequestConfirm: 本地满超时(${LOCAL_FULL_FORCE_POP_MS}ms)后端仍未就绪，强制以本地为准弹大宝箱")
            fastPolling = false
            if (onReady(2, bigBoxInstanceId)) bigPopped = true
            localFullSinceMs = 0L
            return
        }

        if (!fastPolling) {
            fastPolling = true
            lastFastHeartbeatMs = System.currentTimeMillis()
            sendHeartbeat(true)
            return
        }

        if (System.currentTimeMillis() - lastFastHeartbeatMs >= FAST_POLL_INTERVAL_MS) {
            lastFastHeartbeatMs = System.currentTimeMillis()
            sendHeartbeat(true)
        }
    }
    /**
     * Any one of the three signals counts as the big box being ready.
     */
    private fun isBigReady(resp: TreasureBoxHeartbeatResponse): Boolean {
        return resp.event == 2 || resp.state == 1 || resp.pendingBox != null
    }


    companion object {
        private const val TAG = "Treasure"
    }
}
