// Stand-in for a media library's parser error: the loaded data is malformed.
package parser;

import java.io.IOException;

public final class MalformedDataException extends IOException {}
