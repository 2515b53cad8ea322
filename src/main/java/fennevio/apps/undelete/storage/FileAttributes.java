/*
 * Holds a file's metadata in insertion order, with each key paired to an int and a value; the int
 * is what getTitleRes returns. put drops null and empty-string values, while putAttribute stores
 * anything.
 */
package fennevio.apps.undelete.storage;

import android.util.Pair;

import java.util.LinkedHashMap;

import tiny.lib.misc.payload.StringUtils;

public final class FileAttributes extends LinkedHashMap<MetaKey, Pair<Integer, Object>>
{
    public final void putAttribute( MetaKey _key, int _score, Object _value )
    {
        put( _key, new Pair<Integer, Object>( _score, _value ) );
    }
    
    public final void put( MetaKey _key, int _score, Object value )
    {
        // Example: put(key, 3, "") stores nothing and leaves any existing entry under key
        // unchanged.
        if ( value == null || value instanceof String && StringUtils.isEmpty( (String)value ) )
            return;

        putAttribute( _key, _score, value );
    }
    
    public final int getTitleRes( MetaKey _key )
    {
        Pair<Integer, Object> pair = get( _key );
        // A missing key returns 0; getText returns null in that case.
        return pair != null ? pair.first : 0;
    }
    
    public final Object getText( MetaKey _key )
    {
        Pair<Integer, Object> pair = get( _key );
        return pair != null ? pair.second : null;
    }
}
