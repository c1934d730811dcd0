// STAND-IN: Retrofit 1.9 (com.squareup.retrofit:retrofit:1.9.0) cannot sit on the class path beside the
// Retrofit 2.0.0-beta2 the app uses (same groupId:artifactId, same package "retrofit", clashing
// retrofit.Callback), so the few Retrofit-1.9-shaped members app.serial.CloudApi calls live here under
// the package retrofit1. See the README.
package retrofit1;

/** Adds headers to every request before it is sent. */
public interface RequestInterceptor {
    void intercept(RequestFacade request);

    interface RequestFacade {
        void addHeader(String name, String value);
    }
}
