/*
 * Checks the exit code the listener derives from a failed startup event, both when no application
 * context exists and when one does.
 */
package com.dorsadex.worker.ct.events;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationFailedEvent;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ApplicationFailedListenerTest {

    private final ApplicationFailedListener listener = new ApplicationFailedListener();

    @Test
    void failureBeforeAContextExistsGives103() {
        // The context argument is null, as when startup fails before any context was made, and the
        // listener answers 103.
        ApplicationFailedEvent event = new ApplicationFailedEvent(new SpringApplication(), new String[0], null,
                new IllegalStateException("no broker"));

        assertThat(listener.getExitCode(event)).isEqualTo(103);
    }

    @Test
    void failureWithAContextClosesItAndGivesSpringsExitCode() {
        // The context is refreshed so that it starts out active, which lets the test see the
        // listener close it. The listener then reports 0 instead of 103.
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.refresh();
        ApplicationFailedEvent event = new ApplicationFailedEvent(new SpringApplication(), new String[0], context,
                new IllegalStateException("bean failed"));

        assertThat(listener.getExitCode(event)).isZero();
        assertThat(context.isActive()).isFalse();
    }
}
