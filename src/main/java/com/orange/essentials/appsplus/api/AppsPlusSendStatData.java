/*
 * Holds one statistics event, made of a marker, its datetime and an optional mid, and converts it
 * to and from JSON. An empty mid means absent. The JSON constructor sets mid to empty when the key
 * is missing, and toJSON leaves the key out in that case, so a round trip gives back an equal
 * object. equals and hashCode both use all three fields.
 */
package com.orange.essentials.appsplus.api;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsPlusSendStatData {
    public String datetime;
    public String marker;
    public String mid;

    public AppsPlusSendStatData(String marker, String datetime) {
        this.marker = "";
        this.datetime = "";
        this.mid = "";
        this.marker = marker;
        this.datetime = datetime;
        // The two-argument form leaves mid empty, so toJSON omits it.
        this.mid = "";
    }

    public AppsPlusSendStatData(String marker, String datetime, String mid) {
        this.marker = "";
        this.datetime = "";
        this.mid = "";
        this.marker = marker;
        this.datetime = datetime;
        this.mid = mid;
    }

    public AppsPlusSendStatData(JSONObject json) throws JSONException {
        this.marker = "";
        this.datetime = "";
        this.mid = "";
        // marker and datetime are required. getString throws JSONException if either is missing,
        // and that exception reaches the caller.
        this.marker = json.getString("marker");
        this.datetime = json.getString("datetime");
        try {
            this.mid = json.getString("mid");
        } catch (JSONException e) {
            this.mid = "";
        }
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("marker", this.marker);
        json.put("datetime", this.datetime);
        if (!this.mid.equals("")) {
            json.put("mid", this.mid);
        }
        return json;
    }

    public String toJSONString() throws JSONException {
        return toJSON().toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppsPlusSendStatData)) {
            return false;
        }
        AppsPlusSendStatData ref = (AppsPlusSendStatData) obj;
        if (this.marker.equals(ref.marker) && this.datetime.equals(ref.datetime) && this.mid.equals(ref.mid)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31, folded in before the first multiply by 31.
        return ((((this.marker.hashCode() + 527) * 31) + this.datetime.hashCode()) * 31) + this.mid.hashCode();
    }

    @Override
    public String toString() {
        // For example, marker 'm1', datetime 't1' and an empty mid give 'm1 - t1 - '.
        return this.marker.concat(" - ").concat(this.datetime).concat(" - ").concat(this.mid);
    }
}
