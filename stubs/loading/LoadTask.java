// Stand-in for a media library's loadable task.
package loading;

import java.io.IOException;

public interface LoadTask {
    void load() throws IOException;
    void cancelLoad();
}
