/*
 * Checks Datum's Parcelable round trip: each of the ten string fields gets a distinct value, is
 * written to a parcel, is read back through CREATOR and is compared field by field.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;

import com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus.Datum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatumTest {

    private static String[] fields(Datum d) {
        return new String[] {d.videoId, d.name, d.imageUrl, d.videoUrl, d.tag, d.downloads, d.views, d.shares, d.status, d.dateTime};
    }

    /** Datum's parcel order: each of the ten fields comes back in its own field. */
    @Test
    public void parcelKeepsEveryField() {
        Datum datum = new Datum(Parcel.obtain());
        datum.videoId = "7"; datum.name = "name"; datum.imageUrl = "img"; datum.videoUrl = "video"; datum.tag = "tag";
        datum.downloads = "11"; datum.views = "22"; datum.shares = "33"; datum.status = "1"; datum.dateTime = "2021";
        String[] expected = fields(datum);

        Parcel out = Parcel.obtain();
        datum.writeToParcel(out, 0);
        // The read must start from the beginning; after writing, the position sits at the end of
        // the data.
        out.setDataPosition(0);
        assertArrayEquals(expected, fields(Datum.CREATOR.createFromParcel(out)));
    }
}
