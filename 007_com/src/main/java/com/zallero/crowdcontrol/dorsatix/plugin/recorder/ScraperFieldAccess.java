/*
 * Reads the Groovy shell and its binding out of a scraper by reflection. The shell comes from the
 * field named shell on the scraper's groovy script engine, and the binding from the field named
 * context on that shell. Fetching the binding therefore loads the shell first. Each result is
 * cached in an Optional on first success; a null result leaves the Optional empty, so the next
 * call runs reflection again.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.recorder;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.lang.reflect.Field;
import java.util.Optional;

import org.springframework.util.ReflectionUtils;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.scripting.GroovyScriptEngine;

/**
 * Obtain some fields that are encapsulated in Scraper and not accessible.
 */
class ScraperFieldAccess
{

    private final Scraper scraper;
    private Optional<GroovyShell> groovyShell = Optional.empty();
    private Optional<Binding> groovyBinding = Optional.empty();

    public ScraperFieldAccess( Scraper scraper )
    {
        this.scraper = scraper;
    }

    public GroovyShell getGroovyShell()
    {
        return groovyShell.orElseGet( this::getAndCacheGroovyShell );
    }

    public Binding getGroovyBinding()
    {
        return groovyBinding.orElseGet( this::getAndCacheBinding );
    }

    private GroovyShell getAndCacheGroovyShell()
    {
        // Use reflection to get "shell" field from the scraper's groovy script engine.
        Field field = ReflectionUtils.findField( GroovyScriptEngine.class, "shell" );
        field.setAccessible( true );
        GroovyShell shell = (GroovyShell) ReflectionUtils.getField( field, scraper.getScriptEngine( "groovy" ) );
        groovyShell = Optional.ofNullable( shell );
        return shell;
    }

    private Binding getAndCacheBinding()
    {
        // Use reflection to get "context" field from the shell.
        Field field = ReflectionUtils.findField( GroovyShell.class, "context" );
        field.setAccessible( true );
        Binding binding = (Binding) ReflectionUtils.getField( field, getGroovyShell() );
        groovyBinding = Optional.ofNullable( binding );
        return binding;
    }
}
