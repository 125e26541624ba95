/*
 * Holds one video record parsed from JSON and passes it between Android components as a
 * Parcelable. Gson fills the public String fields from the JSON keys named in the SerializedName
 * annotations. writeToParcel and the Parcel constructor move the same ten strings in one fixed
 * order, and CREATOR uses that constructor to rebuild a Datum from a Parcel.
 */
package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Datum implements Parcelable
{
  /**
   * Reads the ten strings in exactly the order writeToParcel writes them. Adding, removing or
   * reordering a field in only one of the two places shifts every later value into the wrong
   * field.
   */
  public Datum(Parcel parcel)
  {
    this.videoId = parcel.readString();
    this.name = parcel.readString();
    this.imageUrl = parcel.readString();
    this.videoUrl = parcel.readString();
    this.tag = parcel.readString();
    this.downloads = parcel.readString();
    this.views = parcel.readString();
    this.shares = parcel.readString();
    this.status = parcel.readString();
    this.dateTime = parcel.readString();
  }
  /**
   * Several JSON keys differ from the field names: "imgurl" fills imageUrl, "view" fills views and
   * "share" fills shares. Counts such as downloads are kept as the strings received.
   */
  @SerializedName("id")
  public String videoId;
  @SerializedName("name")
  public String name;
  @SerializedName("imgurl")
  public String imageUrl;
  @SerializedName("videourl")
  public String videoUrl;
  @SerializedName("tag")
  public String tag;
  @SerializedName("downloads")
  public String downloads;
  @SerializedName("view")
  public String views;
  @SerializedName("share")
  public String shares;
  @SerializedName("status")
  public String status;
  @SerializedName("datetime")
  public String dateTime;

  public int describeContents()
  {
    // Returns 0 because only strings are written and no file descriptors are included.
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.videoId);
    paramParcel.writeString(this.name);
    paramParcel.writeString(this.imageUrl);
    paramParcel.writeString(this.videoUrl);
    paramParcel.writeString(this.tag);
    paramParcel.writeString(this.downloads);
    paramParcel.writeString(this.views);
    paramParcel.writeString(this.shares);
    paramParcel.writeString(this.status);
    paramParcel.writeString(this.dateTime);
  }

  public static final Parcelable.Creator<Datum> CREATOR = new Parcelable.Creator<Datum>()
  {
    public Datum createFromParcel(Parcel paramParcel)
    {
      return new Datum(paramParcel);
    }
    public Datum[] newArray(int paramInt)
    {
      return new Datum[paramInt];
    }
  };
}
