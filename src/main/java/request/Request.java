/*
 * Describes an immutable request: an optional callback, an ordered interceptor list, a cache
 * policy and a tag. The constructor is package-private, so code outside the package obtains
 * instances through builder().build(). serialize passes the whole object to ByteEncoder.encode.
 */
package request;

import encoding.ByteEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    /**
     * Built with the builder's defaults: no callback, no interceptors, a null cache policy and an
     * empty tag.
     */
    private static final Request DEFAULT = builder().build();

    private final ResponseCallback callback;
    private final List interceptors;
    private final CachePolicy cachePolicy;
    private final String tag;

    /**
     * The list is stored as given; build always passes in an unmodifiable copy.
     */
    Request(final ResponseCallback callback, List interceptors, final CachePolicy policy, final String tag) {
        this.callback = callback;
        this.interceptors = interceptors;
        this.cachePolicy = policy;
        this.tag = tag;
    }

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    public String getTag() {
        return tag;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public List getInterceptors() {
        return interceptors;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public byte[] serialize() {
        return ByteEncoder.encode(this);
    }

    public final static class RequestBuilder {
        private ResponseCallback callback = null;
        /**
         * Interceptors keep the order in which they were added, and duplicates are allowed. The
         * builder stays mutable, so it can build several requests.
         */
        private List interceptors = new ArrayList();
        private CachePolicy cachePolicy = null;
        private String tag = "";

        RequestBuilder() {
        }

        public RequestBuilder addInterceptor(RequestInterceptor interceptor) {
            interceptors.add(interceptor);

            return this;
        }

        /**
         * The list is copied, so interceptors added to this builder after build do not
         * appear in the built Request.
         */
        public Request build() {
            return new Request(
                    callback,
                    Collections.unmodifiableList(new ArrayList(interceptors)),
                    cachePolicy,
                    tag);
        }

        /**
         * A null tag is not rejected and replaces the default empty string.
         */
        public RequestBuilder setTag(String tag) {
            this.tag = tag;

            return this;
        }

        public RequestBuilder setCachePolicy(CachePolicy policy) {
            this.cachePolicy = policy;

            return this;
        }

        public RequestBuilder setCallback(ResponseCallback callback) {
            this.callback = callback;

            return this;
        }
    }
}
