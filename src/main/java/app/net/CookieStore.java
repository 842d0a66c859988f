package app.net;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** Keeps the cookies of a client; {@link PersistentCookieJar} hands it OkHttp's cookies. */
public interface CookieStore {

    /**
     * Takes the cookies a response to url set; getCookies gives those to send to url.
     */
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> getCookies(HttpUrl url);
}
