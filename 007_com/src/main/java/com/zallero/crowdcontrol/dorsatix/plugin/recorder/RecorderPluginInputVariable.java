/*
 * Wraps a recorder variable as a name plus a typed value, for passing values between the scraper
 * and a recorder playback. One constructor copies the name and value from an existing variable.
 * The other parses a string into the given type, filling in defaults for empty numbers, booleans,
 * lists and tables. getCanonicalValue turns the value back into text. Equality and hashing use the
 * name only, so two variables with the same name but different values count as one set element.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.recorder;

import com.google.common.base.Preconditions;
import com.dorsadex.studio.rpa.recorder.api.internal.representation.RListJSONRepresentation;
import com.dorsadex.studio.rpa.recorder.api.internal.representation.RTableJSONRepresentation;
import com.dorsadex.studio.rpa.recorder.api.types.RBoolean;
import com.dorsadex.studio.rpa.recorder.api.types.RDataType;
import com.dorsadex.studio.rpa.recorder.api.types.RList;
import com.dorsadex.studio.rpa.recorder.api.types.RTable;
import com.dorsadex.studio.rpa.recorder.api.types.RecorderDataType;
import com.dorsadex.studio.rpa.recorder.playback.variables.RecorderVariable;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecorderPluginInputVariable implements RecorderVariable
{

    private static final Logger logger = LoggerFactory.getLogger( RecorderPluginInputVariable.class );

    /**
     * Empty list or table input is replaced by these literals and then parsed like any other JSON
     * text.
     */
    private static final String EMPTY_LIST_LITERAL = "[]";
    private static final String EMPTY_TABLE_LITERAL = "[[]]";

    /**
     * Each instance keeps its own converters; the same ones read text in the constructor and write
     * it in getCanonicalValue.
     */
    private final RListJSONRepresentation rListJSONRepresentation = new RListJSONRepresentation();
    private final RTableJSONRepresentation rTableJSONRepresentation = new RTableJSONRepresentation();

    private final String name;

    /**
     * Not final, because setValue can replace it; getValueType follows the current value, not the
     * type passed at construction.
     */
    private RDataType<?> value;

    /**
     * Name and value are stored as the source variable returns them.
     */
    public RecorderPluginInputVariable( RecorderVariable variable )
    {
        this.name = variable.getName();
        this.value = variable.getValue();
    }

    /**
     * valueType must be non-null, since switching on a null enum throws NullPointerException. A
     * blank name fails with IllegalArgumentException, and a null value fails with
     * NullPointerException.
     */
    public RecorderPluginInputVariable( String name, String value, RecorderDataType valueType )
    {
        Preconditions.checkArgument( StringUtils.isNotBlank( name ), "Variable name should not be blank" );
        Preconditions.checkNotNull( value, "Variable value should not be null" );

        String stringRepresentation = value;

        this.name = name;

        // empty number and boolean values fall through to defaults before instantiation
        switch ( valueType )
        {
        case LIST:
            this.value = readRListRepresentation( stringRepresentation );
            break;
        case TABLE:
            this.value = readRTableRepresentation( stringRepresentation );
            break;
        // The missing breaks are needed. NUMBER with "" becomes "0"; the BOOLEAN test then sees
        // non-empty text and leaves it, and default instantiates "0". BOOLEAN with "" gets the
        // false canonical form. Every other type, even with an empty string, goes straight to
        // instantiate.
        case NUMBER:
            if ( StringUtils.isEmpty( stringRepresentation ) )
            {
                stringRepresentation = "0";
            }
        case BOOLEAN:
            if ( StringUtils.isEmpty( stringRepresentation ) )
            {
                stringRepresentation = RBoolean.FALSE.toCanonicalRepresentation();
            }
        default:
            this.value = valueType.instantiate( stringRepresentation );
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public RDataType<?> getValue()
    {
        return value;
    }

    /**
     * Lists and tables are written as JSON, the form that the constructor's JSON branch reads.
     */
    public String getCanonicalValue()
    {
        switch ( value.getDataType() )
        {
        case LIST:
            return rListJSONRepresentation.getRepresentation( RList.class.cast( value ) );
        case TABLE:
            return rTableJSONRepresentation.getRepresentation( RTable.class.cast( value ) );
        default:
            return value.toCanonicalRepresentation();
        }
    }

    /**
     * targetClass.cast throws ClassCastException when the value is not of that class; the
     * unchecked cast to T adds no check of its own.
     */
    @SuppressWarnings( "unchecked" )
    public <T extends RDataType<T>> T getValueAs( Class<T> targetClass )
    {
        return (T) targetClass.cast( value );
    }

    /**
     * Null is refused here, so this method never leaves a null for getValueType or
     * getCanonicalValue to dereference.
     */
    public void setValue( RDataType<?> value )
    {
        this.value = Objects.requireNonNull( value, "Variable value should not be null" );
    }

    @Override
    public RecorderDataType getValueType()
    {
        return value.getDataType();
    }

    /**
     * Only the name is hashed, matching equals; a HashSet keeps the first variable added for a
     * name and ignores later ones with that name.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash( name );
    }

    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }

        // The instanceof test also rejects null and any other RecorderVariable implementation,
        // even one with the same name.
        if ( ! ( obj instanceof RecorderPluginInputVariable ) )
        {
            return false;
        }

        RecorderPluginInputVariable other = (RecorderPluginInputVariable) obj;

        return Objects.equals( name, other.name );
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder( this )
                .append( "name", name )
                .append( "value", value ).toString();
    }

    /*
     * Values wrapped in quote literals are instantiated directly by the data type,
     * everything else is parsed as a JSON representation.
     */

    private RDataType<?> readRListRepresentation( String value )
    {
        String stringRepresentation = value;
        if ( StringUtils.isEmpty( stringRepresentation ) )
        {
            stringRepresentation = EMPTY_LIST_LITERAL;
        }

        RDataType<?> parsed;
        // Example: ['x'] matches both ends and goes to LIST.instantiate, while [1,2] and the
        // empty-list literal go to the JSON reader.
        boolean isBase64EncodedRepresentation = stringRepresentation.startsWith( "['" ) && stringRepresentation
                .endsWith( "']" );

        if ( !isBase64EncodedRepresentation )
        {
            parsed = rListJSONRepresentation.getValue( stringRepresentation );
        }
        else
        {
            logger.debug( "Unable to read json representation of RList variable" );
            parsed = RecorderDataType.LIST.instantiate( stringRepresentation );
        }

        return parsed;
    }

    private RDataType<?> readRTableRepresentation( String value )
    {
        String stringRepresentation = value;
        if ( StringUtils.isEmpty( stringRepresentation ) )
        {
            stringRepresentation = EMPTY_TABLE_LITERAL;
        }

        RDataType<?> parsed;
        // The table test needs [(' at the start and ')] at the end; the [[]] used for empty input
        // fails it and is parsed as JSON.
        boolean isBase64EncodedRepresentation = stringRepresentation.startsWith( "[('" ) && stringRepresentation
                .endsWith( "')]" );
        if ( !isBase64EncodedRepresentation )
        {
            parsed = rTableJSONRepresentation.getValue( stringRepresentation );
        }
        else
        {
            logger.debug( "Unable to read json representation of RList variable" );
            parsed = RecorderDataType.TABLE.instantiate( stringRepresentation );
        }
        return parsed;
    }

}
