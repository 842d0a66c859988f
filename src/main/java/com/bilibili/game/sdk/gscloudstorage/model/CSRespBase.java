package com.bilibili.game.sdk.gscloudstorage.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** The envelope of every cloud storage answer: code ("0000" is success), message and data. */
public class CSRespBase<T> {
    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    @JsonAdapter(DataAdapterFactory.class)
    public T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Reads the data of answers that carry none ({@code CSRespBase<Void>}) as null, and any other
     * data as Gson does; Void itself has no instances to read into.
     */
    public static class DataAdapterFactory implements TypeAdapterFactory {
        @Override
        public <A> TypeAdapter<A> create(Gson gson, TypeToken<A> type) {
            if (type.getRawType() != Void.class) {
                return gson.getAdapter(type);
            }
            return new TypeAdapter<A>() {
                @Override
                public void write(JsonWriter out, A value) throws IOException {
                    out.nullValue();
                }

                @Override
                public A read(JsonReader in) throws IOException {
                    in.skipValue();
                    return null;
                }
            };
        }
    }
}
