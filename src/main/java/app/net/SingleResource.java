package app.net;

/**
 * A subtype of Single that holds resource(s) and can be disposed to
 * release those resources.
 */
public interface SingleResource<T> extends SingleSource<T>, Disposable {

}
