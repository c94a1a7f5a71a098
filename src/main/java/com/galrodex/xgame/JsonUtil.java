/*
 * Static helpers that read one key from a JSONObject and return a default instead of throwing: an
 * empty string, 0 or null.
 */
package com.galrodex.xgame;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * A missing key, a wrong type or a null obj all end in the catch and yield the default.
     */
    public static String GetString(JSONObject obj, String key)
    {
        String ret = "";
        try
        {
            ret = obj.getString( key );
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    public static long GetLong(JSONObject obj, String key)
    {
        long ret = 0;
        try
        {
            ret = obj.getLong( key );
        }
        catch (Exception e)
        {
        }
        return ret;
    }

    /**
     * Returns null on failure, so callers must check before iterating.
     */
    public static JSONArray GetArray(JSONObject obj, String key)
    {
        JSONArray ret = null;
        try
        {
            ret = obj.getJSONArray( key );
        }
        catch (Exception e)
        {
        }
        return ret;
    }
}
