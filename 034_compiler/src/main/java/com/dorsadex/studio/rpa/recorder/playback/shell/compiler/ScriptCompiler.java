/*
 * A single-method contract that turns script text into a runnable Groovy Script.
 */
package com.dorsadex.studio.rpa.recorder.playback.shell.compiler;

import groovy.lang.Script;

/**
 * Compiles playback script text.
 */
public interface ScriptCompiler {

    Script compile(String scriptText);
}
