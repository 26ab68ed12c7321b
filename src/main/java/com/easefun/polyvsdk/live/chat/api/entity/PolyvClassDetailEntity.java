/*
 * Holds a class session's details together with its menu entries, and makes both Parcelable so
 * Android can pass them between components. writeToParcel writes every field in a fixed order, and
 * each Parcel constructor reads the fields back in that same order. The outer object writes its
 * menu list as a typed list, which is rebuilt through ChannelMenu.CREATOR. The outer object's
 * fields are final and set only by its constructors, while a ChannelMenu's fields can be changed
 * after creation.
 */
package com.easefun.polyvsdk.live.chat.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 课堂详情实体
 */
public class PolyvClassDetailEntity implements Parcelable {

    public final String coverImage;
    public final String publisher;
    public final long likes;
    public final long pageView;
    public final String name;
    public final String startTime;
    public final String status;
    public final String desc;
    /**
     * May be null: writeTypedList writes a null list as length -1, and createTypedArrayList reads
     * that back as null.
     */
    public final List<ChannelMenu> channelMenus;

    public PolyvClassDetailEntity(String coverImage, String publisher, long likes, long pageView, String name,
                                  String startTime, String status, String desc, List<ChannelMenu> channelMenus) {
        this.coverImage = coverImage;
        this.publisher = publisher;
        this.likes = likes;
        this.pageView = pageView;
        this.name = name;
        this.startTime = startTime;
        this.status = status;
        this.desc = desc;
        this.channelMenus = channelMenus;
    }

    @Override
    public String toString() {
        // Null fields print as null, and channelMenus prints through List.toString, which calls
        // each ChannelMenu.toString.
        return "PolyvClassDetailEntity{" +
                "coverImage='" + coverImage + '\'' +
                ", publisher='" + publisher + '\'' +
                ", likes=" + likes +
                ", pageView=" + pageView +
                ", name='" + name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", status='" + status + '\'' +
                ", desc='" + desc + '\'' +
                ", channelMenus=" + channelMenus +
                '}';
    }

    /**
     * The MENUTYPE constants name the menuType values; the constructor does not check menuType
     * against them.
     */
    public static class ChannelMenu implements Parcelable {
        /**
         * 介绍
         */
        public static final String MENUTYPE_DESC = "desc";
        /**
         * 讨论
         */
        public static final String MENUTYPE_CHAT = "chat";
        /**
         * iframe
         */
        public static final String MENUTYPE_IFRAME = "iframe";
        /**
         * 自定义文本
         */
        public static final String MENUTYPE_TEXT = "text";
        /**
         * 问答
         */
        public static final String MENUTYPE_QUIZ = "quiz";

        public String menuType;
        public String name;
        public int ordered;
        public String content;

        public ChannelMenu(String menuType, String name, int ordered, String content) {
            this.menuType = menuType;
            this.name = name;
            this.ordered = ordered;
            this.content = content;
        }

        @Override
        public String toString() {
            return "ChannelMenu{" +
                    "menuType='" + menuType + '\'' +
                    ", name='" + name + '\'' +
                    ", ordered=" + ordered +
                    ", content='" + content + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the read order in ChannelMenu(Parcel). Swapping two
            // strings here would silently swap menuType and name on the receiving side.
            dest.writeString(this.menuType);
            dest.writeString(this.name);
            dest.writeInt(this.ordered);
            dest.writeString(this.content);
        }

        protected ChannelMenu(Parcel in) {
            this.menuType = in.readString();
            this.name = in.readString();
            this.ordered = in.readInt();
            this.content = in.readString();
        }

        /**
         * Android looks up this public static CREATOR to rebuild a ChannelMenu from a Parcel, and
         * the outer class's createTypedArrayList depends on it.
         */
        public static final Creator<ChannelMenu> CREATOR = new Creator<ChannelMenu>() {
            @Override
            public ChannelMenu createFromParcel(Parcel source) {return new ChannelMenu(source);}

            @Override
            public ChannelMenu[] newArray(int size) {return new ChannelMenu[size];}
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverImage);
        dest.writeString(this.publisher);
        // likes and pageView are written as longs and must be read with readLong. Reading them as
        // ints would misalign every field that follows.
        dest.writeLong(this.likes);
        dest.writeLong(this.pageView);
        dest.writeString(this.name);
        dest.writeString(this.startTime);
        dest.writeString(this.status);
        dest.writeString(this.desc);
        // Must stay last because the constructor reads it last.
        dest.writeTypedList(this.channelMenus);
    }

    protected PolyvClassDetailEntity(Parcel in) {
        this.coverImage = in.readString();
        this.publisher = in.readString();
        this.likes = in.readLong();
        this.pageView = in.readLong();
        this.name = in.readString();
        this.startTime = in.readString();
        this.status = in.readString();
        this.desc = in.readString();
        this.channelMenus = in.createTypedArrayList(ChannelMenu.CREATOR);
    }

    /**
     * Parcelable requires this for unmarshalling; newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<PolyvClassDetailEntity> CREATOR = new Creator<PolyvClassDetailEntity>() {
        @Override
        public PolyvClassDetailEntity createFromParcel(Parcel source) {
            return new PolyvClassDetailEntity(source);
        }

        @Override
        public PolyvClassDetailEntity[] newArray(int size) {
            return new PolyvClassDetailEntity[size];
        }
    };
}
