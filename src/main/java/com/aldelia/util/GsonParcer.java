/*
 * Carries any object across a Parcel as two strings, the object's runtime class name and its Gson
 * JSON. wrap builds the Wrapper, the platform writes it and rebuilds it through writeToParcel and
 * CREATOR, and unwrap loads the class by name for Gson to fill. Null maps to null both ways.
 */
package com.aldelia.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Puts an object into a Parcelable as JSON together with its runtime class name, and reads it
 * back as an instance of that class.
 */
public class GsonParcer<T> {
    private final Gson gson;

    public GsonParcer(Gson gson) {
        this.gson = gson;
    }

    public Parcelable wrap(T instance) {
        if (instance == null) {
            return null;
        }
        // The runtime class is recorded rather than T, so a subclass comes back as that subclass.
        return new Wrapper(instance.getClass().getName(), gson.toJson(instance));
    }

    @SuppressWarnings("unchecked")
    public T unwrap(Parcelable parcelable) {
        if (parcelable == null) {
            return null;
        }
        // Any Parcelable not made by wrap fails this cast.
        Wrapper wrapper = (Wrapper) parcelable;
        try {
            return (T) gson.fromJson(wrapper.json, Class.forName(wrapper.className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Cannot unwrap " + wrapper.className, e);
        }
    }

    public static class Wrapper implements Parcelable {
        final String className;
        final String json;

        Wrapper(String className, String json) {
            this.className = className;
            this.json = json;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The write order must match the read order in createFromParcel: class name first,
            // then JSON.
            out.writeString(className);
            out.writeString(json);
        }

        public static final Creator<Wrapper> CREATOR = new Creator<Wrapper>() {
            @Override
            public Wrapper createFromParcel(Parcel in) {
                return new Wrapper(in.readString(), in.readString());
            }

            @Override
            public Wrapper[] newArray(int size) {
                return new Wrapper[size];
            }
        };
    }
}
