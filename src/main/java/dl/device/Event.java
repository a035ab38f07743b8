/*
 * Holds a custom event with category, tag, label, two numeric values and a JSON params string. It
 * maps the event to and from JSON objects, database cursors and ContentValues on top of EventBase.
 * getColumns, writeValues and readCursor must agree on column order, because readCursor reads by
 * position after the base columns.
 */
package dl.device;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义事件.
 */
public class Event extends EventBase {
    public String category;
    public String tag;
    public String label;

    public long value;
    public long extValue;

    public String params; // Json.

    @Override
    public
    void writeJson(@NonNull JSONObject json) throws JSONException {
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", teaEventIndex);
        json.put("category", category);
        json.put("tag", tag);
        json.put("value", value);
        json.put("ext_value", extValue);
        json.put("params",params);
        json.put("label", label);
    }

    @Override
    public
    JSONObject toJson() throws JSONException {
        JSONObject object=null;
        // Parsed params form the base object, so event fields written below overwrite any params
        // key with the same name, such as "tag". Malformed params makes this constructor throw
        // JSONException.
        if (!TextUtils.isEmpty(params)){
             object = new JSONObject(params);
        }
        if (object==null){
            object = new JSONObject();
        }
        object.put("local_time_ms", localTimeMs);
        object.put("tea_event_index", teaEventIndex);
        object.put("session_id", sessionId);
        // Optional keys are omitted rather than sent empty: user_id only when positive, nt only
        // when the network type is not UNKNOWN, and user_unique_id and ab_sdk_version only when
        // non-empty.
        if (userId > 0) {
            object.put("user_id", userId);
        }
        if (networkType != AppContextInfo.NetworkKind.UNKNOWN.value) {
            object.put("nt", networkType);
        }
        if (!TextUtils.isEmpty(userUniqueId)) {
            object.put("user_unique_id", userUniqueId);
        }
        object.put("category", category);
        object.put("tag", tag);
        object.put("value", value);
        object.put("ext_value", extValue);
        object.put("label", label);
        object.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            object.put("ab_sdk_version", abSdkVersion);
        }
        return object;
    }

    @Override
    public
    int readCursor(@NonNull Cursor cursor) {
        // This class's columns start at index 8, in the order getColumns lists them. Returning 14
        // gives the index where a following column would begin.
        super.readCursor(cursor);
        category = cursor.getString(8);
        tag = cursor.getString(9);
        value = cursor.getLong(10);
        extValue = cursor.getLong(11);
        params = cursor.getString(12);
        label = cursor.getString(13);
        return 14;
    }

    @Override
    public
    EventBase readJson(@NonNull JSONObject object) {
        super.readJson(object);
        // tea_event_index is read here in addition to whatever the base reads. Missing strings
        // fall back to null and missing numbers to 0.
        teaEventIndex = object.optLong("tea_event_index", 0);
        category = object.optString("category", null);
        tag = object.optString("tag", null);
        value = object.optLong("value", 0);
        extValue = object.optLong("ext_value", 0);
        params = object.optString("params",null);
        label = object.optString("label",null);
        return this;
    }

    @Override
    public
    List<String> getColumns() {
        List<String> columns = super.getColumns();
        // Copies the base list so that appending name/type pairs leaves the returned base list
        // unchanged. The pairs must stay in the same order readCursor uses.
        List<String> extraColumns = new ArrayList<>(columns.size());
        extraColumns.addAll(columns);
        extraColumns.addAll(Arrays.asList(
                "category", "varchar",
                "tag", "varchar",
                "value", "integer",
                "ext_value", "integer",
                "params", "varchar",
                "label", "varchar"
        ));
        return extraColumns;
    }

    @Override
    public
    void writeValues(@NonNull ContentValues values) {
        super.writeValues(values);
        values.put("category", category);
        values.put("tag", tag);
        values.put("value", value);
        values.put("ext_value", extValue);
        values.put("params",params);
        values.put("label",label);
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public String getSummary() {
        // For tag "click" and label "btn" this builds "click, btn".
        return SharedPrefsUtils.newBuilder("").append(tag).append(", ").append(label).toString();
    }

    @Override
    @NonNull
    public String getEventName() {
        return "event";
    }
}
