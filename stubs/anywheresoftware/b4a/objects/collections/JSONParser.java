// Stand-in for the B4A runtime's JSONParser: JSON objects become Maps, arrays Lists, over org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toMap(new JSONObject(new JSONTokener(text))));
        return m;
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(toList(new JSONArray(new JSONTokener(text))));
        return l;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject)
            return toMap((JSONObject) o);
        if (o instanceof JSONArray)
            return toList((JSONArray) o);
        return o == JSONObject.NULL ? null : o;
    }

    private static Map.MyMap toMap(JSONObject o) throws JSONException {
        Map.MyMap m = new Map.MyMap();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            m.put(k, convert(o.get(k)));
        }
        return m;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        java.util.List<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            l.add(convert(a.get(i)));
        return l;
    }
}
