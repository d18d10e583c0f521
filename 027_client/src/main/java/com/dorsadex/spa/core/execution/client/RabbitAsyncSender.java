/*
 * Wraps a RabbitTemplate that uses publisher confirms and mandatory returns, and reports each send
 * to a callback as ACK, NACK, RETURN or TIMEOUT. Each send gets a numeric confirm id that is
 * stored both as CorrelationData and as the bep_confirm_id header, with its callback kept in
 * callbackMap and a scheduled timeout kept in timeoutMap. Whichever of confirm, return or timeout
 * removes the callback from callbackMap first delivers it, and the later ones find nothing.
 * Callbacks run on a separate executor rather than the thread that reported the outcome, and init
 * must run before any send because it creates the template.
 */
package com.dorsadex.spa.core.execution.client;

import com.dorsadex.logging.utils.mdc.MDCVariables;

import jakarta.annotation.PostConstruct;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.ReturnedMessage;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.connection.CorrelationData;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RabbitAsyncSender {
    private static final Logger logger = LoggerFactory.getLogger(RabbitAsyncSender.class);

    /**
     * Default of 300000 ms applies to the timeout scheduled by sendAsync.
     */
    @Value("${execution.task.queue.send.timeout.ms:300000}")
    private int sendTimeoutMs;

    /**
     * Used both as the template's reply timeout and as the callback timeout in
     * sendSyncAndReceiveResult.
     */
    @Value("${execution.queue.rpc.timeout.ms:10000}")
    private int rpcTimeoutMs;

    @Autowired
    private ConnectionFactory connectionFactory;

    private RabbitTemplate rabbitTemplate;

    /**
     * Gives each send a distinct id within this sender instance; the first send gets "0", the next
     * "1", and so on.
     */
    private final AtomicLong confirmIdProvider = new AtomicLong();

    /**
     * ConcurrentHashMap.remove is atomic, so exactly one of the confirm, return or timeout
     * handlers obtains a given callback.
     */
    private final ConcurrentHashMap<String, ExtendedConfirmCallback> callbackMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ScheduledFuture<?>> timeoutMap = new ConcurrentHashMap<>();

    private final ExecutorService executorService;
    private final ScheduledExecutorService timeoutExecutorService;

    @Autowired
    public RabbitAsyncSender(@Value("${execution.task.queue.callback.num-threads:1}") int numThreads) {
        ThreadFactory callbackThreadFactory = new BasicThreadFactory.Builder()
                .namingPattern("RabbitAsyncSender callback executor")
                .build();

        // Because the work queue is unbounded, the pool grows past its single core thread only if
        // a task is rejected, so callbacks in effect run one at a time in submission order.
        this.executorService = new ThreadPoolExecutor(1, numThreads,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), callbackThreadFactory);

        ThreadFactory timeoutThreadFactory = new BasicThreadFactory.Builder()
                .namingPattern("RabbitAsyncSender timeout executor")
                .build();

        // A single thread runs every scheduled timeout.
        this.timeoutExecutorService = Executors.newSingleThreadScheduledExecutor(timeoutThreadFactory);
    }

    @PostConstruct
    void init() {
        rabbitTemplate = new RabbitTemplate(connectionFactory);

        rabbitTemplate.setConfirmCallback(this::onConfirmCallback);
        rabbitTemplate.setReturnsCallback(this::onReturnCallback);
        // With mandatory set, unroutable messages come back through onReturnCallback instead of
        // being silently dropped.
        rabbitTemplate.setMandatory(true);

        rabbitTemplate.setReplyTimeout(rpcTimeoutMs);
    }

    public void sendAsync(String queue,
                          Message message,
                          ExtendedConfirmCallback confirmCallback) {
        String confirmId = Long.toString(confirmIdProvider.getAndIncrement());
        logger.trace("Send async message with confirmId={} to {}", confirmId, queue);
        callbackMap.put(confirmId, confirmCallback);
        // The header copy lets onReturnCallback find the id, because it reads the id from the
        // returned message's headers.
        message.getMessageProperties().setHeader("bep_confirm_id", confirmId);

        // The timeout is scheduled before publishing so that a confirm arriving quickly normally
        // finds a future to cancel.
        scheduleTimeoutHandle(confirmId, message);

        rabbitTemplate.send(rabbitTemplate.getExchange(), queue, message, new CorrelationData(confirmId));
    }

    public boolean sendSync(String queue,
                            Message message) {
        // The confirm status is reduced to a boolean that is true only for ACK.
        return SyncUtils.waitForAsyncCall(successConsumer ->
                sendAsync(queue, message, status -> successConsumer.accept(status == ExtendedConfirmCallback.Status.ACK)));
    }

    public Message sendSyncAndReceiveResult(String queue,
                                            Message message,
                                            ExtendedConfirmCallback confirmCallback) {
        String confirmId = Long.toString(confirmIdProvider.getAndIncrement());
        logger.trace("Send sync RPC message with confirmId={} to {}", confirmId, queue);
        callbackMap.put(confirmId, confirmCallback);
        message.getMessageProperties().setHeader("bep_confirm_id", confirmId);

        // Unlike sendAsync, this timeout uses rpcTimeoutMs and sets no MDC context.
        ScheduledFuture<?> scheduledFuture = timeoutExecutorService.schedule(() -> onTimeout(confirmId), rpcTimeoutMs, TimeUnit.MILLISECONDS);
        timeoutMap.putIfAbsent(confirmId, scheduledFuture);

        // Blocks until a reply arrives or the reply timeout passes, and returns null on timeout;
        // the confirm callback is driven separately by publisher confirms.
        return rabbitTemplate.sendAndReceive(queue, message, new CorrelationData(confirmId));
    }

    private void onConfirmCallback(CorrelationData correlationData, boolean ack, String cause) {
        String confirmId = correlationData.getId();
        logger.trace("Message confirmed: confirmId={}, ack={}, cause={}", confirmId, ack, cause);

        ExtendedConfirmCallback callback = callbackMap.remove(confirmId);
        if (callback != null) {
            executorService.execute(() -> {
                // The timeout is cancelled on the callback thread, just before the callback runs.
                cancelTimeoutFuture(confirmId);
                callback.onConfirm(ack ? ExtendedConfirmCallback.Status.ACK : ExtendedConfirmCallback.Status.NACK);
            });
        }
    }

    private void onReturnCallback(ReturnedMessage returnedMessage) {
        String confirmId = returnedMessage.getMessage().getMessageProperties().getHeaders()
                .getOrDefault("bep_confirm_id", "").toString();
        logger.warn("Message returned: confirmId={}, reply code={}, reply text={}, queue={}", confirmId,
                returnedMessage.getReplyCode(), returnedMessage.getReplyText(), returnedMessage.getRoutingKey());

        ExtendedConfirmCallback callback = callbackMap.remove(confirmId);
        if (callback != null) {
            executorService.execute(() -> {
                cancelTimeoutFuture(confirmId);
                callback.onConfirm(ExtendedConfirmCallback.Status.RETURN);
            });
        }
    }

    private void scheduleTimeoutHandle(String confirmId,
                                       Message message) {
        // These casts require the headers, when present, to be String, String and Long; a missing
        // header yields null, and String.valueOf turns a null hsdiId into "null".
        String bpUuid = (String) message.getMessageProperties().getHeaders().get("_bpInstanceUuid");
        String bepTaskUuid = (String) message.getMessageProperties().getHeaders().get("_taskUuid");
        Long hsdiId = (Long) message.getMessageProperties().getHeaders().get("taskId");
        ScheduledFuture<?> scheduledFuture = timeoutExecutorService.schedule(() -> {
            // Puts the task identifiers into the logging context so that the timeout warning
            // carries them; try-with-resources removes them afterwards.
            try (MDCVariables ignore = MDCVariables.noPrefix().put("bp_uuid", bpUuid).put("bep_task_uuid", bepTaskUuid).put("hsdi_id", String.valueOf(hsdiId))) {
                onTimeout(confirmId);
            }
        }, sendTimeoutMs, TimeUnit.MILLISECONDS);

        timeoutMap.putIfAbsent(confirmId, scheduledFuture);
    }

    private void onTimeout(String confirmId) {
        logger.warn("Timeout for message with confirmId={}", confirmId);
        // Drops this timeout's own entry so the map does not keep a fired future.
        timeoutMap.remove(confirmId);

        ExtendedConfirmCallback callback = callbackMap.remove(confirmId);
        if (callback != null) {
            // TIMEOUT is delivered only if no confirm or return has already taken the callback.
            executorService.execute(() -> callback.onConfirm(ExtendedConfirmCallback.Status.TIMEOUT));
        }
    }

    private void cancelTimeoutFuture(String confirmId) {
        ScheduledFuture<?> scheduledFuture = timeoutMap.remove(confirmId);
        if (scheduledFuture != null) {
            // cancel(false) lets a timeout that is already running finish; that timeout then finds
            // no callback and only logs.
            scheduledFuture.cancel(false);
        }
    }
}
