// Stand-in for a media library's error: cleartext HTTP traffic is not permitted.
package datasource;

import java.io.IOException;

public final class CleartextBlockedException extends IOException {}
