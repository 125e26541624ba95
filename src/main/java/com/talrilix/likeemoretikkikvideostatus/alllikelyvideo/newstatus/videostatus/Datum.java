package com.talrilix.likeemoretikkikvideostatus.alllikelyvideo.newstatus.videostatus;

import android.os.Parcel;
import android.os.Parcelable;

import c.h.b.b0.b_2;

/**
 * Video record passed between screens. The Parcel constructor and writeToParcel must stay in step.
 */
public class Datum implements Parcelable
{
  /**
   * Reads in exactly the order writeToParcel writes. Adding or moving a field on one side only
   * shifts every later value into the wrong field.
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
  @b_2("id")
  public String videoId;
  @b_2("name")
  public String name;
  @b_2("imgurl")
  public String imageUrl;
  @b_2("videourl")
  public String videoUrl;
  @b_2("tag")
  public String tag;
  @b_2("downloads")
  public String downloads;
  @b_2("view")
  public String views;
  @b_2("share")
  public String shares;
  @b_2("status")
  public String status;
  @b_2("datetime")
  public String dateTime;

  public int describeContents()
  {
    return 0;
  }

  /**
   * Every field is a String, so counts such as downloads and views travel as text. A null field is
   * written as null and read back as null.
   */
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
