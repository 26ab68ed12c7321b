/*
 * Carries one delivery address between screens as a Parcelable: the Parcel constructor and
 * writeToParcel handle the six fields in the same sequence, and CREATOR rebuilds instances on the
 * receiving side.
 */
package com.tornevel.app.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。area 为逗号分隔的 "省,市,区"。
 * Parcelable because the edit screen receives it as an Intent extra.
 */
public class AddressBean implements Parcelable {

    private int id;
    private String acceptName;
    private String mobile;
    private String area;
    private String address;
    /**
     * 1 marks the default address.
     */
    private int isDefault;

    /**
     * Fields are read in exactly the order writeToParcel writes them (an int, four strings, an
     * int); swapping any two would shift every later value into the wrong field.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        acceptName = in.readString();
        mobile = in.readString();
        area = in.readString();
        address = in.readString();
        isDefault = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeString(acceptName);
        dest.writeString(mobile);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeInt(isDefault);
    }

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires a public static field with exactly this name; the
     * system uses it to rebuild the object from an Intent extra.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
