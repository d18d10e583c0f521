/*
 * Spring service, active under the execution-client profile, that opens task, bridge, result and
 * event channels over AMQP. Task channels are cached per channel id, worker GAVP and worker group
 * id until an hour passes without access, so repeated opens reuse one channel and its declared
 * queue, while the other open methods declare a queue and build a new channel on every call. Each
 * task channel receives the one TDS event channel, created lazily on first use.
 * invalidateTaskChannelCacheByQueueName drops cached entries, so the next open for that id builds
 * a fresh channel and declares its queue again.
 */
package com.dorsadex.spa.core.execution.client;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.dorsadex.spa.core.execution.amqp.conf.QueueTaskExecutionConfiguration;
import com.dorsadex.spa.core.execution.amqp.converter.DefaultMessageResultConverter;
import com.dorsadex.spa.core.execution.amqp.utils.QueueBuilder;
import com.dorsadex.spa.core.execution.api.client.BridgeChannel;
import com.dorsadex.spa.core.execution.api.client.BridgeChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.EventChannel;
import com.dorsadex.spa.core.execution.api.client.EventChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.QueueChannel;
import com.dorsadex.spa.core.execution.api.client.ResultChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.TaskChannelConfiguration;
import com.dorsadex.spa.core.execution.api.client.TaskExecutionService;
import com.dorsadex.spa.core.execution.api.task.TaskResult;
import com.dorsadex.spa.core.execution.client.metrics.MetricsService;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;

@Profile("execution-client")
@Service
public class QueueTaskExecutionService implements TaskExecutionService {
    private static final Logger logger = LoggerFactory.getLogger(QueueTaskExecutionService.class);

    @Autowired
    @Qualifier("rabbitTemplateResultQueue")
    private RabbitTemplate rabbitTemplateResultQueue;

    @Autowired
    @Qualifier("rabbitTemplateWorkerEventQueue")
    private RabbitTemplate rabbitTemplateWorkerEventQueue;

    @Autowired
    private AmqpAdmin amqpAdmin;

    @Autowired
    private RabbitAsyncSender rabbitAsyncSender;

    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;

    @Autowired
    private QueueTaskExecutionConfiguration queueTaskExecutionConfiguration;

    /**
     * Optional because no MetricsService bean may exist; only result channels receive it.
     */
    @Autowired(required = false)
    private Optional<MetricsService> metricsService = Optional.empty();

    /**
     * Created on first use by getQueueTdsEventChannel and then shared by every task channel.
     */
    private volatile QueueTdsEventChannel queueTdsEventChannel;

    /**
     * Keeps track of already created and configured task channels
     */
    private final Cache<QueueTaskChannelId, QueueTaskChannel> taskChannelCache = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.HOURS)
            .build();

    /**
     * Guava runs the loader at most once per key at a time, with concurrent callers for that key
     * waiting for it; a cached channel is returned only if its stored configuration equals the
     * requested one, otherwise the call throws rather than handing out a channel built with other
     * queue parameters.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> QueueTaskChannel<T> openTaskChannel(TaskChannelConfiguration clientConfiguration) {
        validateWorkerGavp(clientConfiguration.getWorkerGavp());

        final QueueTaskChannelId queueTaskChannelId = QueueTaskChannelId.fromTaskChannelConfiguration(clientConfiguration);
        final QueueTaskChannel<T> taskChannel;
        try {
            taskChannel = taskChannelCache.get(queueTaskChannelId, () -> createQueueTaskChannel(clientConfiguration));
        } catch (ExecutionException e) {
            // Guava wraps checked exceptions from the loader in ExecutionException, while
            // unchecked ones arrive as UncheckedExecutionException and are not caught here.
            throw new IllegalArgumentException("Exception while loading from cache", e);
        }
        if (clientConfiguration.equals(taskChannel.getConfiguration())) {
            return taskChannel;
        } else {
            throw new IllegalArgumentException(
                    String.format("Two task channels with same queue but incompatible configurations: %s, %s",
                            clientConfiguration, taskChannel.getConfiguration()));
        }
    }

    @Override
    public <T> BridgeChannel<T> openBridgeChannel(BridgeChannelConfiguration configuration) {
        // Bridge channels are not cached; each call builds a new one.
        return new QueueBridgeChannel<>(queueTaskExecutionConfiguration, configuration, amqpAdmin, rabbitAsyncSender);
    }

    /**
     * Wraps the id and listener with the default result converter; the raw
     * ResultChannelConfiguration constructor is why unchecked warnings are suppressed.
     */
    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public <R> QueueChannel openResultChannel(String resultChannelId, Consumer<TaskResult<R>> listener) {
        final ResultChannelConfiguration<R> configuration =
                new ResultChannelConfiguration(resultChannelId, DefaultMessageResultConverter.getInstance(), listener);
        return openResultChannel(configuration);
    }

    @Override
    public <R> QueueChannel openResultChannel(ResultChannelConfiguration<R> configuration) {
        // Result queues use the result-queue balancing settings, whereas event queues reuse the
        // task-queue balancing settings.
        String resultQueueName = new QueueBuilder()
                .setAppId(queueTaskExecutionConfiguration.getAppId())
                .setQueueType("result")
                .setChannelId(configuration.getResultChannelId())
                .queueMasterBalancingEnabled(queueTaskExecutionConfiguration.isResultQueueBalancingEnabled())
                .queueMasterBalancingMode(queueTaskExecutionConfiguration.getResultQueueBalancingMode())
                .queueCreationType(queueTaskExecutionConfiguration.getQueueCreationType())
                .setQueueDeliveryLimit(queueTaskExecutionConfiguration.getQuorumQueueDeliveryLimit())
                .create(amqpAdmin);
        QueueResultChannel<R> resultChannel = new QueueResultChannel<>(resultQueueName,
                rabbitTemplateResultQueue,
                queueTaskExecutionConfiguration,
                applicationEventPublisher,
                configuration
        );
        metricsService.ifPresent(resultChannel::setMetricsService);
        return resultChannel;
    }

    @Override
    @Deprecated
    public <E> EventChannel<E> openEventChannel(String eventChannelId) {
        // No explicit queue name is passed, and the configuration handed to the channel carries
        // only the event channel id, with every other argument null.
        String eventQueueName = new QueueBuilder()
                .setAppId(queueTaskExecutionConfiguration.getAppId())
                .setQueueType("event")
                .queueCreationType(queueTaskExecutionConfiguration.getQueueCreationType())
                .queueMasterBalancingEnabled(queueTaskExecutionConfiguration.isTaskQueueBalancingEnabled())
                .queueMasterBalancingMode(queueTaskExecutionConfiguration.getTaskQueueBalancingMode())
                .setQueueDeliveryLimit(queueTaskExecutionConfiguration.getQuorumQueueDeliveryLimit())
                .setChannelId(eventChannelId)
                .create(amqpAdmin);

        final EventChannelConfiguration<E> eventChannelConfiguration =
                new EventChannelConfiguration<E>(null, eventChannelId, null, null);
        return new QueueEventChannel<>(eventQueueName,
                rabbitTemplateWorkerEventQueue,
                queueTaskExecutionConfiguration.getNumEventHandlerThreads(),
                queueTaskExecutionConfiguration.getEventPrefetchCount(),
                queueTaskExecutionConfiguration.isMissingQueuesFatal(),
                eventChannelConfiguration);
    }

    @Override
    public <E> EventChannel<E> openEventChannel(EventChannelConfiguration<E> configuration) {
        // Unlike the deprecated overload, a queue name from the configuration is passed through
        // setQueueName.
        String eventQueueName = new QueueBuilder()
                .setAppId(queueTaskExecutionConfiguration.getAppId())
                .setQueueType("event")
                .queueCreationType(queueTaskExecutionConfiguration.getQueueCreationType())
                .queueMasterBalancingEnabled(queueTaskExecutionConfiguration.isTaskQueueBalancingEnabled())
                .queueMasterBalancingMode(queueTaskExecutionConfiguration.getTaskQueueBalancingMode())
                .setChannelId(configuration.getEventChannelId())
                .setQueueName(configuration.getQueueName())
                .setQueueDeliveryLimit(queueTaskExecutionConfiguration.getQuorumQueueDeliveryLimit())
                .create(amqpAdmin);

        return new QueueEventChannel<>(eventQueueName,
                rabbitTemplateWorkerEventQueue,
                queueTaskExecutionConfiguration.getNumEventHandlerThreads(),
                queueTaskExecutionConfiguration.getEventPrefetchCount(),
                queueTaskExecutionConfiguration.isMissingQueuesFatal(),
                configuration);
    }

    /**
     * Invalidates cache of task channels, searching channel by queue name.
     *
     * @param queueName queue name
     */
    public void invalidateTaskChannelCacheByQueueName(final String queueName) {
        // Matches keys whose task channel id equals the given string, across every GAVP and worker
        // group, collecting them before any invalidation.
        final Set<QueueTaskChannelId> cachedChannelsByQueueName = taskChannelCache.asMap().keySet().stream()
                .filter(cacheKey -> cacheKey.getTaskChannelId().equals(queueName))
                .collect(Collectors.toSet());
        if (cachedChannelsByQueueName.isEmpty()) {
            logger.debug("No cached task channels found for queue [{}] - nothing to invalidate", queueName);
            return;
        }

        if (cachedChannelsByQueueName.size() > 1) {
            logger.warn("More than one cached task channel found for queue [{}]. All of them will be unvalidated", queueName);
        }

        cachedChannelsByQueueName.forEach(cacheKey -> {
            logger.debug("Invalidating task channel cache for queue [{}]. GAVP: [{}], WG: [{}]",
                    cacheKey.getTaskChannelId(), cacheKey.getWorkerGAVP(), cacheKey.getWorkerGroupId());
            taskChannelCache.invalidate(cacheKey);
        });
        // cleanUp runs the cache's pending maintenance now instead of waiting for later cache
        // activity.
        taskChannelCache.cleanUp();
    }

    /**
     * Returns {@link #queueTdsEventChannel}.<br>
     * The channel is initialized lazily on first request, not at the bean creation during context init.
     * <br>
     * <b>IMPORTANT</b> queueTdsEventChannel cannot be declared final, as it must be lazily initialized; it is
     * volatile so that double-checked initialization is safe from re-ordering.
     *
     * @return {@link QueueTdsEventChannel}
     */
    public QueueTdsEventChannel getQueueTdsEventChannel() {
        // likely to succeed on unsynchronized read
        QueueTdsEventChannel localRef = queueTdsEventChannel;
        // The lock is the service instance itself, so only the first callers contend; once set,
        // the unsynchronized volatile read returns the shared channel.
        if (localRef == null) {
            // local is null - synchronize on this service
            synchronized (this) {
                // reread under synchronized
                localRef = queueTdsEventChannel;
                if (localRef == null) {
                    // really not set, initialize
                    localRef = new QueueTdsEventChannel(amqpAdmin, rabbitAsyncSender, queueTaskExecutionConfiguration);
                    queueTdsEventChannel = localRef;
                }
            }
        }
        return localRef;
    }

    /**
     * Accepts three or four colon-separated parts: a:b:c and a:b:c:d pass, a:b and a:b:c:d:e
     * throw; split drops trailing empty strings, so a:b:c: counts as three parts and passes, as
     * does a::c.
     */
    private void validateWorkerGavp(final String workerGAVP) {
        final String[] tokens = workerGAVP.split(":");
        if (tokens.length < 3 || tokens.length > 4) {
            throw new IllegalArgumentException(String.format("Wrong format of worker GAVP: %s", workerGAVP));
        }
    }

    /**
     * Runs only as the cache loader, so a channel and its queue are created once per key until the
     * entry expires or is invalidated.
     */
    private <T> QueueTaskChannel<T> createQueueTaskChannel(TaskChannelConfiguration clientConfiguration) {
        return new QueueTaskChannel<>(
                queueTaskExecutionConfiguration,
                clientConfiguration,
                amqpAdmin,
                rabbitAsyncSender,
                getQueueTdsEventChannel()
        );
    }
}
