package com.obratix.android.api.asynchttp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * A wrapper class around {@link Cookie} and/or {@link BasicClientCookie}.
 */
public class SerializableCookie implements Serializable {

    /**
     * Changing this value makes cookies that were already serialized unreadable.
     */
    public static final long serialVersionUID = 4591805884877124389L;
    public transient Cookie cookie;
    public transient BasicClientCookie clientCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Get the actual cookie. Because {@link BasicClientCookie} is serializable, this method will
     * get whichever variable ({@link BasicClientCookie} or {@link Cookie})
     * that is currently populated
     */
    public Cookie getCookie() {
        // Prefers clientCookie whenever it exists, meaning the instance came from deserialization.
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    /**
     * Because {@link Cookie} is not {@link Serializable}, we must recreate
     * it using {@link BasicClientCookie} but expose this as just a {@link Cookie} through
     * {@link #getCookie()}
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Fields are read in exactly the order writeObject wrote them; adding, removing or
        // reordering a field on one side breaks every previously stored cookie.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        // Only clientCookie is set here and cookie stays null after deserialization, so callers
        // must go through getCookie().
        clientCookie = new BasicClientCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setExpiryDate((Date) in.readObject());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Reads from cookie, so writing a deserialized instance that was not rewrapped throws on a
        // null cookie.
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getExpiryDate());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.isSecure());
    }

}
