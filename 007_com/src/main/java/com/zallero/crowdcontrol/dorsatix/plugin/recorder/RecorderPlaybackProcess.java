/*
 * Plays back a recorded flow inside a scraper run. The constructor parses the recorder script into
 * a root action, declared variables and settings, and fixes the folder URL for the flow's images.
 * start overlays scraper values onto the declared variables and gathers the other scraper and
 * Groovy binding names for scripts. It then applies the image-path preprocessor and runs the
 * actions step by step through a cached Groovy shell and Freemarker templates. Finally it writes
 * the resulting variables back into the scraper context as text.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.recorder;

import static com.zallero.crowdcontrol.dorsatix.DorsaTixConstants.RECORDER_IMAGES_BUCKET;
import static com.zallero.crowdcontrol.dorsatix.DorsaTixConstants.S3_ENDPOINT_URL;

import com.zallero.crowdcontrol.dorsatix.util.DorsaTixUtil;
import com.dorsadex.utils.client.AmazonUtils;
import com.google.common.collect.Sets;
import com.dorsadex.studio.rpa.recorder.api.types.RecorderDataType;
import com.dorsadex.studio.rpa.recorder.freemarker.FreemarkerTemplateProcessor;
import com.dorsadex.studio.rpa.recorder.freemarker.postprocessor.CommentInactiveActionsPostProcessor;
import com.dorsadex.studio.rpa.recorder.playback.Action;
import com.dorsadex.studio.rpa.recorder.playback.loader.FlowLoader;
import com.dorsadex.studio.rpa.recorder.playback.parser.preprocessor.ActionPreProcessorHandler;
import com.dorsadex.studio.rpa.recorder.playback.parser.preprocessor.ImageActionImageS3PathPreProcessor;
import com.dorsadex.studio.rpa.recorder.playback.player.ActionPlayer;
import com.dorsadex.studio.rpa.recorder.playback.settings.RecorderSetting;
import com.dorsadex.studio.rpa.recorder.playback.shell.GroovyShellWrapper;
import com.dorsadex.studio.rpa.recorder.playback.shell.ScriptShell;
import com.dorsadex.studio.rpa.recorder.playback.shell.compiler.GroovyScriptCache;
import com.dorsadex.studio.rpa.recorder.playback.shell.compiler.GroovyShellCompiler;
import com.dorsadex.studio.rpa.recorder.playback.shell.compiler.ScriptCompiler;
import com.dorsadex.studio.rpa.recorder.playback.tree.FlowTreeContext;
import com.dorsadex.studio.rpa.recorder.playback.variables.RecorderVariable;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

public class RecorderPlaybackProcess
{

    /**
     * These three come from parsing the script once in the constructor; start only reads
     * initialVariables and builds a new set from it.
     */
    private final Action rootAction;
    private final Set<RecorderVariable> initialVariables;
    private final Set<RecorderSetting> settings;

    /**
     * The shell and binding belong to the running scraper: playback compiles its scripts with this
     * shell and exposes the binding's names to them.
     */
    private final GroovyShell groovyShell;
    private final Binding binding;

    private final ScraperContext scraperContext;
    private final String imageFolderPath;

    /**
     * Pulls the scraper's Groovy shell and binding out through reflection, then delegates.
     */
    public RecorderPlaybackProcess(String recorderScriptUuid, String recorderScript,
                                   ScraperFieldAccess scraperFieldAccess, ScraperContext scraperContext)
    {
        this(recorderScriptUuid, recorderScript, scraperFieldAccess.getGroovyShell(), scraperFieldAccess.getGroovyBinding(), scraperContext);
    }

    public RecorderPlaybackProcess(String recorderScriptUuid, String recorderScript,
                                   GroovyShell groovyShell, Binding binding, ScraperContext scraperContext)
    {
        Objects.nonNull( recorderScript );
        Objects.nonNull( scraperContext );

        // Parsing happens eagerly here, so any failure from FlowLoader surfaces from the
        // constructor, before start is ever called.
        FlowTreeContext treeContext = new FlowLoader( recorderScript ).load();
        this.rootAction = treeContext.getRootAction();
        this.initialVariables = treeContext.getVariables();
        this.settings = treeContext.getSettings();

        this.groovyShell = groovyShell;
        this.binding = binding;
        this.scraperContext = scraperContext;

        String recorderImagesBucket = DorsaTixUtil.getPropertyValue( scraperContext, RECORDER_IMAGES_BUCKET );
        String storageEndpointUrl = DorsaTixUtil.getPropertyValue( scraperContext, S3_ENDPOINT_URL );
        // With endpoint E, bucket B and uuid U, this gives "E/B/U". Without an endpoint, E is the
        // public S3 URL, as for the S3 client.
        this.imageFolderPath = String.format( "%s/%s/%s",
                Objects.requireNonNullElse( storageEndpointUrl, AmazonUtils.AMAZON_S3_URL ), recorderImagesBucket,
                recorderScriptUuid );
    }

    public void start()
    {
        //Variables
        final Set<RecorderVariable> variables = updateVariables( initialVariables, scraperContext );

        //Additional variables for scripts
        final Map<String, Object> additionalVariables = getAdditionalVariables( variables, scraperContext, binding );

        //PreProcessors
        ActionPreProcessorHandler actionPreprocessorHandler = getActionPreprocessors();
        // The image-path preprocessor, built with imageFolderPath, is applied to the tree from the
        // root action before the player is created from that same action.
        actionPreprocessorHandler.handleAction( rootAction, false );

        //Groovy shell
        ScriptCompiler scriptCompiler = GroovyScriptCache.forCompiler( new GroovyShellCompiler( groovyShell ),
                "maximumSize=100, recordStats" );
        // The spec string caps the compiled-script cache at 100 entries and turns on statistics; a
        // new cache is made on every start call. The wrapper hands scripts the additional
        // variables map.
        ScriptShell shell = new GroovyShellWrapper( scriptCompiler, additionalVariables );

        // Freemarker
        FreemarkerTemplateProcessor templateProcessor = new FreemarkerTemplateProcessor.Builder()
                .withPostProcessor( new CommentInactiveActionsPostProcessor() )
                .withTemplatePath( "/playback-templates" )
                .build();

        // The player receives the overlaid variables, not initialVariables, so scraper values
        // reach the scripts.
        ActionPlayer player = new ActionPlayer( rootAction, variables, settings, shell, templateProcessor );

        // start returns only once the player reports it has finished; each next call advances
        // playback.
        while ( player.isNotFinished() )
        {
            player.next();
        }

        //Returning variables to the dorsaTix script
        player.getResultingVariables().forEach( ( k, v ) -> {
            // getCanonicalValue turns each result into text: JSON for lists and tables, the
            // canonical form otherwise. The result replaces any scraper variable of the same name.
            scraperContext.setVar( k, new NodeVariable( new RecorderPluginInputVariable( v ).getCanonicalValue() ) );
        } );
    }

    /**
     * A scraper variable with the same name replaces the recorded value, parsed from its toString
     * text by the declared type, but a SECRET always keeps its recorded value. For example, a
     * NUMBER variable count with scraper value 5 becomes a new variable built from "5", while a
     * variable the scraper lacks is kept as recorded.
     */
    public Set<RecorderVariable> updateVariables( Set<RecorderVariable> variables, ScraperContext scraperContext )
    {
        Set<RecorderVariable> result = new HashSet<>();

        for ( RecorderVariable recorderVariable : variables )
        {
            Variable contextVariable = scraperContext.getVar( recorderVariable.getName() );
            if ( contextVariable != null && recorderVariable.getValueType() != RecorderDataType.SECRET )
            {
                result.add( new RecorderPluginInputVariable( recorderVariable.getName(),
                        contextVariable.getWrappedObject().toString(), recorderVariable.getValueType() ) );
            }
            else
            {
                result.add( recorderVariable );
            }
        }
        return result;
    }

    public ActionPreProcessorHandler getActionPreprocessors()
    {
        return ActionPreProcessorHandler.localCopy().registerPreProcessor(
                new ImageActionImageS3PathPreProcessor( imageFolderPath ) );
    }

    /**
     * Collects the extra names scripts can see: scraper context names that are not recorder
     * variables, then binding names found in neither. For a name present in both, the scraper
     * context value wins. A null value is kept as null.
     */
    public Map<String, Object> getAdditionalVariables(Set<RecorderVariable> contextVariables,
                                                      ScraperContext scraperContext, Binding groovyContext)
    {
        // Only the names are needed here; the declared values already reach the player through its
        // variables.
        Set<String> contextVariablesNames = contextVariables.stream().map( RecorderVariable::getName )
                .collect( Collectors.toSet() );

        // Sets.difference returns a live view, which the stream below reads straight away.
        Set<String> additionalVariableNames = Sets.difference( scraperContext.keySet(), contextVariablesNames );
        // The three-argument collect is used because Collectors.toMap throws on null values, while
        // HashMap.put accepts them.
        Map<String, Object> additionalVariables = additionalVariableNames.stream()
                .collect( HashMap<String, Object>::new, ( m, k ) -> m.put( k, scraperContext.get( k ) ), HashMap::putAll );

        // Removing the context names as well keeps the two maps disjoint.
        // Neither map overwrites a name from the other when they are merged.
        Set<String> bindingAdditionalVariablesNames = Sets.difference( Sets.difference( groovyContext.getVariables().keySet(),
                contextVariablesNames ), additionalVariableNames );
        Map<String, Object> bindingAdditionalVariables = bindingAdditionalVariablesNames.stream()
                .collect( HashMap<String, Object>::new, ( m, k ) -> m.put( k, groovyContext.getVariable( k ) ), HashMap::putAll );

        // Example: declared {a}, scraper keys {a, b} and binding keys {b, c} give b from the
        // scraper and c from the binding. a is left out because the player already has it.
        Map<String, Object> result = new HashMap<>( additionalVariables );
        result.putAll( bindingAdditionalVariables );
        // The map is read-only, so the shell cannot add or remove names in it.
        return Collections.unmodifiableMap( result );
    }
}
