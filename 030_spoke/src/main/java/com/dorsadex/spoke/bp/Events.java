package com.dorsadex.spoke.bp;

import com.dorsadex.spoke.SpokeUtils;
import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.ctclient.api.EventsApi;
import com.dorsadex.spoke.ctclient.model.EventEntityDto;
import com.dorsadex.spoke.ctclient.model.PageEventEntityDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * An event listener which tracks events of the business process.
 */
@API(status = EXPERIMENTAL, since = "2.0.4")
public class Events {
    private static final Logger logger = LoggerFactory.getLogger(Events.class);
    private final EventsApi eventsApi;
    private final String uuid;
    private final boolean eventAutoLoadingEnabled;
    private final int pageSize;
    private int currentPage = 0;
    /**
     * Events are kept ordered and deduplicated by id.
     */
    private final SortedSet<EventEntityDto> allEvents = new TreeSet<>(Comparator.comparing(EventEntityDto::getId));

    @API(status = INTERNAL, since = "2.0.4")
    public Events(Configuration configuration, EventsApi eventsApi, String uuid) {
        this.eventsApi = eventsApi;
        this.uuid = uuid;
        // Auto-logging is off unless the value parses as "true", ignoring case; any other text
        // counts as false.
        this.eventAutoLoadingEnabled = configuration.getValue("business-process.execution.events.load")
                .map(Boolean::parseBoolean)
                .orElse(Boolean.FALSE);
        // The default page size is 50; a non-numeric value throws NumberFormatException here.
        this.pageSize = configuration.getValue("business-process.execution.events.page-size")
                .map(Integer::parseInt)
                .orElse(50);
    }

    @API(status = EXPERIMENTAL, since = "2.0.4")
    public boolean eventAutoLoadingEnabled() {
        return this.eventAutoLoadingEnabled;
    }

    /**
     * Loads all the new events that were registered after the previous call of this method. Automatically logs the
     * loaded events.
     * <p>
     * Note: use this method with caution. For each implicit and explicit event fetching each newly incoming event
     * should be registered. It can lead to performance issues in some cases. In order to enable this function set
     * "business-process.execution.events.load" to "true" in the global or local configuration or via an
     * environmental variable.
     *
     * @return the loaded events
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public synchronized List<EventEntityDto> autoLoadNewEvents() {
        List<EventEntityDto> newEvents = loadNewEvents();
        if (eventAutoLoadingEnabled) { newEvents.forEach(this::logEvent); }
        return newEvents;
    }

    /**
     * Loads all the new events that were registered after the previous call of this method.
     * <p>
     * Note: use this method with caution. For each implicit and explicit event fetching each newly incoming event
     * should be registered. It can lead to performance issues in some cases.
     *
     * @return the loaded events
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public synchronized List<EventEntityDto> loadNewEvents() {
        SortedSet<EventEntityDto> loadedEvents = new TreeSet<>(Comparator.comparing(EventEntityDto::getId));
        // The highest id returned so far, used to drop events that earlier calls already returned.
        Optional<Long> lastKnownId = allEvents.isEmpty() ? Optional.empty() : Optional.ofNullable(allEvents.last().getId());
        PageEventEntityDto page;
        do {
            // Paging starts from currentPage, which carries over between calls, in ascending
            // order.
            page = eventsApi.getEventsForCompositeInstanceUsingGET1(uuid, currentPage, pageSize, null, "ASC");
            List<EventEntityDto> pageContent = page.getContent();
            if (pageContent != null) {
                // if the page size is exactly the same as requested, then advance to the next page
                if (pageContent.size() >= pageSize) {
                    currentPage++;
                }
                loadedEvents.addAll(pageContent);
            }
        } while (isNotLastPage(page));
        // The first call returns everything loaded; later calls return only ids above the last
        // known one, dropping null ids.
        List<EventEntityDto> newLoadedEvents = lastKnownId
                .map(id -> loadedEvents.stream()
                        .filter(event -> event.getId() != null && event.getId() > id)
                        .collect(Collectors.toList())
                )
                .orElseGet(() -> new ArrayList<>(loadedEvents));
        allEvents.addAll(newLoadedEvents);
        return newLoadedEvents;
    }


    /**
     * Loads only last number of registered events (does not change the value of the internal pagination). Does not
     * merge results with {@link Events#getAllEvents()}.
     * <p>
     * Note: use this method with caution. For each implicit and explicit event fetching each newly incoming event
     * should be registered. It can lead to performance issues in some cases.
     *
     * @param amount the number of last events to load from server
     * @return the loaded events
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public synchronized List<EventEntityDto> loadLastEvents(int amount) {
        // Reads page 0 with no sort order and leaves currentPage and allEvents untouched; null ids
        // sort first as -1.
        PageEventEntityDto page = eventsApi.getEventsForCompositeInstanceUsingGET1(uuid, 0, amount, null, null);
        List<EventEntityDto> pageContent = page.getContent();
        if (pageContent != null) {
            return pageContent.stream()
                    .sorted(Comparator.comparingLong(e -> e.getId() == null ? -1 : e.getId()))
                    .collect(Collectors.toList());
        } else {
            return Collections.emptyList();
        }
    }

    private boolean isNotLastPage(PageEventEntityDto page) {
        return !Boolean.TRUE.equals(page.isLast());
    }


    /**
     * Gets all events registered at the previous loading, i.e. when {@link #loadNewEvents} was invoked. If there was no
     * the first call of {@link #loadNewEvents()}, then first loads events, stores them and returns all the event from
     * the beginning.
     *
     * @return all the events loaded via this object
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public synchronized List<EventEntityDto> getAllEvents() {
        // If the first load found no events, each call here fetches again.
        if (allEvents.isEmpty()) {
            return loadNewEvents();
        } else {
            return new ArrayList<>(allEvents);
        }
    }

    /**
     * Logs the event's data, if it is needed. It is recommended to log all loaded events at least on the error level
     * before any failure.
     * <p>
     * Note: use this method with caution. For each implicit and explicit event fetching each newly incoming event
     * should be registered. It can lead to performance issues in some cases.
     *
     * @param event the event to log
     */
    @API(status = EXPERIMENTAL, since = "2.0.4")
    public void logEvent(EventEntityDto event) {
        // A blank full description is omitted; otherwise it is cut to 200 characters and put in
        // parentheses.
        String fullDescription = StringUtils.isBlank(event.getFullDescription()) ? "" : (" (" + StringUtils.abbreviate(event.getFullDescription(), 200) + ")");
        SpokeUtils.log(logger, event.getLevelType(), "[{}] {} {}{}", event.getId(), event.getCreatedTime(),
                event.getDescription(), fullDescription
        );
    }
}
