/*
 * Holds a JSON response whose "data" array Gson maps onto a list of Datum.
 */
package app.nativead;

import com.google.gson.annotations.SerializedName;
import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.Datum;

import java.util.ArrayList;

public class StatusResponse {
    @SerializedName("data")
    public ArrayList<Datum> videos = null;


}
