// Stand-in for the Wearable API options.
package wearable;

public final class ApiOptions {
    public static final ApiOptions NO_OPTIONS = new ApiOptions();
}
