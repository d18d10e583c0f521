/*
 * Adapts a GroovyShell to ScriptCompiler: every compile call hands the text to the shell's parse,
 * which compiles it anew and returns a new Script instance, with no caching at this level.
 */
package com.dorsadex.studio.rpa.recorder.playback.shell.compiler;

import groovy.lang.GroovyShell;
import groovy.lang.Script;

/**
 * Compiles with a Groovy shell, so scripts get its class loader and imports.
 */
public class GroovyShellCompiler implements ScriptCompiler {

    private final GroovyShell shell;

    public GroovyShellCompiler(GroovyShell shell) {
        this.shell = shell;
    }

    @Override
    public Script compile(String scriptText) {
        return shell.parse(scriptText);
    }
}
