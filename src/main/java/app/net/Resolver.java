/*
 * Resolver contract plus EMPTY, a shared instance whose resolve always returns null.
 */
package app.net;

public interface Resolver {
    public static final Resolver EMPTY = new Resolver() {
        @Override // app.net.Resolver
        public Result resolve(Options options, Context2 context) {
            return null;
        }
    };

    Result resolve(Options options, Context2 context);
}
