package app.nativead;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.Datum;

import java.util.ArrayList;

public class StatusResponse {
    /**
     * The list stays null, not empty, until assigned.
     */
    @c.h.b.b0.b_2("data")
    public ArrayList<Datum> videos = null;


}
